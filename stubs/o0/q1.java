// Stand-in for core's ViewPropertyAnimatorCompat (shrunk name, not served here): drives the view's ViewPropertyAnimator.
package o0;

import android.view.View;

import java.lang.ref.WeakReference;

public final class q1 {
    public final WeakReference a;

    public q1(View view) {
        this.a = new WeakReference(view);
    }

    // alpha
    public final void a(float value) {
        View view = (View) a.get();
        if (view != null) {
            view.animate().alpha(value);
        }
    }

    // setDuration
    public final void c(long duration) {
        View view = (View) a.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }
}
