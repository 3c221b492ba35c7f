/*
 * Reaches the screen's ItemTouchHelper through holder.adapter.view. It starts a drag on the first
 * finger-down, and returns false so the touch is not consumed and still reaches the row's own
 * handling.
 */
package com.belredex.obnerix.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching a tab row starts dragging it.
 */
public final class TabTouchListener implements View.OnTouchListener {
    public final TabViewHolder holder;

    public TabTouchListener(TabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the helper is not yet set, the touch does nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && holder.adapter.view.touchHelper != null) {
            holder.adapter.view.touchHelper.startDrag(holder);
        }
        return false;
    }
}
