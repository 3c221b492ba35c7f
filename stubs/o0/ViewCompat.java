// Stand-in for core's ViewCompat static helpers (not served here).
package o0;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Every helper calls the platform method directly, skipping ViewCompat's API-level checks.
 */
public final class ViewCompat {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }
}
