// Stand-in for a material state-list animator entry (shrunk name g_2).
package a5;

import android.animation.ValueAnimator;

public final class g_2 {
    public static final g_2 x = new g_2(null, null);

    public g_2(int[] states, ValueAnimator animator) {
    }
}
