// Stand-in for androidx.recyclerview's OnItemTouchListener (shrunk name v_2): a() intercepts, b() handles a RecyclerView touch.
package androidx.recyclerview.widget;

import android.view.MotionEvent;

public interface v_2 {
    boolean a(RecyclerView view, MotionEvent event);

    void b(RecyclerView view, MotionEvent event);
}
