// Stand-in for androidx.recyclerview's ItemTouchHelper (not served here): drags a started holder across the rows and asks its Callback to move it.
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public final Callback m;
    public RecyclerView q;
    public final ArrayList p = new ArrayList();
    public View v;
    public int w = -1;
    public VelocityTracker s;
    public y_2 y;
    public androidx.appcompat.app.b1_2 x;
    public float f, g;
    RecyclerView.ViewHolder selected;

    public final OnItemTouchListener z = new OnItemTouchListener() {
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
                        if (target != null) m.onMove(view, selected, target);
                        break;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                RecyclerView.ViewHolder done = selected;
                selected = null;
                m.a(done);
            }
        }
    };

    public ItemTouchHelper(Callback callback) { this.m = callback; }

    public void startDrag(RecyclerView.ViewHolder holder) { selected = holder; }

    public abstract static class Callback {
        public abstract boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

        // Called when a drag ends (clearView).
        public void a(RecyclerView.ViewHolder holder) { }
    }
}
