// Stand-in for androidx.customview's ViewDragHelper (shrunk name t0.e_2): o edge size, p() drag state, g() settling, s() slide a view.
package t0;

import android.view.View;

public class e_2 {
    public int o;
    int state;

    public void p(int state) { this.state = state; }

    public boolean g() { return false; }

    public boolean s(View view, int left, int top) {
        view.offsetLeftAndRight(left - view.getLeft());
        view.offsetTopAndBottom(top - view.getTop());
        return false;
    }
}
