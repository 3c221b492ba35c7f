// Stand-in for core's ViewCompat (shrunk name, not served here): the per-view animator of a view.
package o0;

import android.view.View;

import java.util.WeakHashMap;

public final class h1_2 {
    public static final WeakHashMap a = new WeakHashMap();

    // animate
    public static q1 a(View view) {
        q1 animator = (q1) a.get(view);
        if (animator == null) {
            animator = new q1(view);
            a.put(view, animator);
        }
        return animator;
    }
}
