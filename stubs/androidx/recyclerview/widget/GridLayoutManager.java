// Stand-in for androidx.recyclerview's GridLayoutManager (not served here): a vertical grid of spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    int spanCount;

    public GridLayoutManager() { this(null, 1); }

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    /**
     * Any span count is accepted here, while the library throws IllegalArgumentException for a
     * span count below 1.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (view != null) view.requestLayout();
    }
}
