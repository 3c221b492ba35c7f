// Stand-in for androidx.recyclerview's ItemTouchHelper (not served here): drags a started holder across the rows and asks its Callback to move it.
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public final Callback callback;
    public RecyclerView recyclerView;
    public final ArrayList recoverAnimations = new ArrayList();
    public View overdrawChild;
    public int overdrawChildPosition = -1;
    public VelocityTracker velocityTracker;
    public ItemTouchHelperGestureListener gestureListener;
    public androidx.appcompat.app.b1_2 gestureDetector;
    public float swipeEscapeVelocity, maxSwipeVelocity;
    RecyclerView.ViewHolder selected;

    public final OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) { return selected != null; }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent event) {
            if (selected == null) return;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                float y = event.getY() + view.getScrollY();
                // Moves one row at a time towards the row under the finger.
                int from = selected.getAdapterPosition();
                for (int i = 0; i < view.getChildCount(); i++) {
                    View c = view.getChildAt(i);
                    if (y >= c.getTop() && y < c.getBottom() && i != from && from >= 0) {
                        RecyclerView.ViewHolder target = view.findViewHolderForAdapterPosition(i > from ? from + 1 : from - 1);
                        if (target != null) callback.onMove(view, selected, target);
                        break;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                RecyclerView.ViewHolder done = selected;
                selected = null;
                callback.clearView(done);
            }
        }
    };

    public ItemTouchHelper(Callback callback) { this.callback = callback; }

    /**
     * This stub only records the holder, while the library first checks that the Callback allows
     * dragging and that the holder belongs to the attached RecyclerView.
     */
    public void startDrag(RecyclerView.ViewHolder holder) { selected = holder; }

    /**
     * Only onMove is abstract in this stub, while the library's Callback also requires
     * getMovementFlags and onSwiped.
     */
    public abstract static class Callback {
        public abstract boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

        // Called when a drag ends (clearView).
        public void clearView(RecyclerView.ViewHolder holder) { }
    }
}
