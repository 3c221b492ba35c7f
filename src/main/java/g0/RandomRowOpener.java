/*
 * Runs a deferred action chosen by kind; kind 2 clicks the list row at the chosen index and then
 * clears the fragment's randomInProgress flag. Any other kind does nothing.
 */
package g0;

import android.view.View;

import app.browse.ItemListFragment;

/**
 * Posted task chosen by kind. Kind 2 follows the random button: once the list has scrolled to the
 * chosen index it opens that row and lets the button work again.
 */
public final class RandomRowOpener implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public RandomRowOpener(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ItemListFragment fragment = (ItemListFragment) target;
                try {
                    // A missing layout manager, a row not laid out at that position, or a detached
                    // fragment skips the click.
                    View row = fragment.layoutManager == null ? null : fragment.layoutManager.findViewByPosition(index);
                    if (row != null && fragment.isAdded()) {
                        row.performClick();
                    }
                } finally {
                    // Inside finally, so the flag is cleared even when no row is clicked or the
                    // click throws.
                    fragment.randomInProgress = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
