// Stand-in for core's ViewCompat.getTransitionName (shrunk alias, not served here).
package compat;

import android.view.View;

public final class ViewHelper {
    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }
}
