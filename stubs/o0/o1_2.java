// Stand-in for core's ViewPropertyAnimatorCompat update-listener helper (shrunk name, not served here).
package o0;

import android.animation.ValueAnimator;
import android.view.ViewPropertyAnimator;

public final class o1_2 {
    public static void a(ViewPropertyAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.setUpdateListener(listener);
    }
}
