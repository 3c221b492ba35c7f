// Stand-in for androidx.recyclerview's ItemTouchHelper gesture listener (not served here); shouldReactToLongPress enables long-press handling.
package androidx.recyclerview.widget;

import android.view.GestureDetector;

/**
 * No gesture callback is overridden, so in this stub a long press never starts a drag.
 */
public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ItemTouchHelper helper;
    public boolean shouldReactToLongPress = true;

    public ItemTouchHelperGestureListener(ItemTouchHelper helper) { this.helper = helper; }
}
