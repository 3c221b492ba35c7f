// Stand-in for androidx.recyclerview's OnItemTouchListener (not served here): intercepts and handles a RecyclerView touch.
package androidx.recyclerview.widget;

import android.view.MotionEvent;

/**
 * The library's onRequestDisallowInterceptTouchEvent method is missing from this stub.
 */
public interface OnItemTouchListener {
    boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event);

    void onTouchEvent(RecyclerView view, MotionEvent event);
}
