// Stand-in for core's ViewCompat static helpers (shrunk name, not served here).
package o0;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class p0_2 {
    // requestApplyInsets
    public static void k(View view) {
        view.requestApplyInsets();
    }

    // postOnAnimation
    public static void m(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    // setBackground
    public static void q(View view, Drawable background) {
        view.setBackground(background);
    }
}
