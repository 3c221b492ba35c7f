/*
 * A RecyclerView decoration that gives every item in the last row a bottom offset. For a grid the
 * row is found from spanCount, which the owner must keep in step with its layout manager;
 * otherwise a one-column list is assumed.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves offsetDp of space under the last row of a list or grid, so the floating buttons do not
 * cover it.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int offsetDp;
    /** Columns of the grid; the fragments keep it equal to the layout manager's span count. */
    public int spanCount = 1;

    public SpacingDecoration(int offsetDp) {
        this.offsetDp = offsetDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Rounds the last index down to the start of its row: 10 items over 3 columns give 9 - 0 =
        // 9, so only position 9 is padded; 11 items give 10 - 1 = 9, so positions 9 and 10 are
        // padded.
        int lastRowStart = count - 1 - (count - 1) % Math.max(1, this.spanCount);
        // A detached view reports position -1 and gets no offset, as does every item of an empty
        // adapter.
        if (position >= 0 && position >= lastRowStart) {
            // Converts dp to pixels, so 16 dp at density 2.625 becomes 42 pixels.
            outRect.bottom = Math.round(offsetDp * view.getResources().getDisplayMetrics().density);
        }
    }
}
