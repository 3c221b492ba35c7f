// Stand-in for androidx.recyclerview's ItemTouchHelper gesture listener (shrunk name y_2); q enables long-press handling.
package androidx.recyclerview.widget;

import android.view.GestureDetector;

public class y_2 extends GestureDetector.SimpleOnGestureListener {
    public final ItemTouchHelper helper;
    public boolean q = true;

    public y_2(ItemTouchHelper helper) { this.helper = helper; }
}
