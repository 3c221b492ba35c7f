// Stand-in for core's ViewCompat.animate (not served here): the per-view animator of a view.
package o0;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAnimators {
    public static final WeakHashMap animators = new WeakHashMap();

    public static ViewPropertyAnimatorCompat animate(View view) {
        ViewPropertyAnimatorCompat animator = (ViewPropertyAnimatorCompat) animators.get(view);
        if (animator == null) {
            animator = new ViewPropertyAnimatorCompat(view);
            animators.put(view, animator);
        }
        return animator;
    }
}
