// Stand-in for core's ViewPropertyAnimatorCompat (not served here): drives the view's ViewPropertyAnimator.
package o0;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewPropertyAnimatorCompat {
    public final WeakReference view;

    public ViewPropertyAnimatorCompat(View view) {
        this.view = new WeakReference(view);
    }

    /**
     * Returns nothing here, unlike core's, which returns the animator for chaining.
     */
    public final void alpha(float value) {
        View view = (View) this.view.get();
        if (view != null) {
            view.animate().alpha(value);
        }
    }

    public final void setDuration(long duration) {
        View view = (View) this.view.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }
}
