// Stand-in for androidx.recyclerview's LinearLayoutManager (not served here): vertical or horizontal list; RecyclerView does the layout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(int orientation) { this.orientation = orientation; }
    public LinearLayoutManager(Context context) { this(RecyclerView.VERTICAL); }
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) { this(orientation); }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (view != null) view.requestLayout();
    }

    public void scrollToPositionWithOffset(int position, int offset) { if (view != null) view.scrollToPosition(position, offset); }

    /**
     * The child index is used as the adapter position, since every item has a child here, while
     * the library returns null for a position that is not laid out.
     */
    public View findViewByPosition(int position) {
        return view == null || position < 0 || position >= view.getChildCount() ? null : view.getChildAt(position);
    }

    public int findFirstVisibleItemPosition() {
        if (view == null) return -1;
        boolean vertical = view.vertical();
        int scroll = vertical ? view.getScrollY() : view.getScrollX();
        for (int i = 0; i < view.getChildCount(); i++) {
            View c = view.getChildAt(i);
            if (c.getVisibility() != View.GONE && (vertical ? c.getBottom() : c.getRight()) > scroll) return i;
        }
        return -1;
    }
}
