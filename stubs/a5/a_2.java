// Stand-in for material animation utilities (shrunk name a_2): the shared interpolators.
package a5;

import android.view.animation.LinearInterpolator;

public final class a_2 {
    public static final LinearInterpolator a = new LinearInterpolator();
}
