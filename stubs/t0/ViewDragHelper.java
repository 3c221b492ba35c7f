// Stand-in for androidx.customview's ViewDragHelper: edge size, drag state, settling, sliding a view.
package t0;

import android.view.View;

public class ViewDragHelper {
    public int edgeSize;
    int state;

    public void setDragState(int state) { this.state = state; }

    public boolean continueSettling() { return false; }

    /**
     * Moves instantly and returns false; androidx animates over frames.
     */
    public boolean smoothSlideViewTo(View view, int left, int top) {
        view.offsetLeftAndRight(left - view.getLeft());
        view.offsetTopAndBottom(top - view.getTop());
        return false;
    }
}
