/*
 * ItemTouchHelper calls onMove while a row is dragged over another. The callback changes
 * adapter.items itself, then tells the adapter which row moved, and only then asks the view to
 * recheck the apply button. Since the list is edited before the button check runs, the check sees
 * the new order.
 */
package com.belredex.obnerix.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Drag callback of the tab order screen: moving a row moves its tab in the adapter's list and
 * refreshes the apply button.
 */
public final class TabDragCallback extends ItemTouchHelper.Callback {
    public final TabReorderView view;
    public final TabReorderAdapter adapter;

    public TabDragCallback(TabReorderView view, TabReorderAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView list, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // getAdapterPosition returns a negative value for a holder whose position is not yet
        // settled. The move is refused rather than swapping with a bad index.
        if (fromPosition < 0 || toPosition < 0) {
            return false;
        }
        // Swaps the two entries. For example, dragging position 2 over 3 turns [A,B,C,D] into
        // [A,B,D,C].
        Collections.swap(adapter.items, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        view.updateApplyButtonState();
        // True tells ItemTouchHelper the move was applied.
        return true;
    }
}
