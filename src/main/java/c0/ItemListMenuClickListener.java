// The app's toolbar menu-click forwarder: 19 hands the item to the item list's
// options handler.
package c0;

import android.view.MenuItem;
import android.widget.Toolbar;

import app.browse.ItemListFragment;

public final class ItemListMenuClickListener implements Toolbar.OnMenuItemClickListener {
    /**
     * Typed as Object; its real type must match what kind expects, or the cast below throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ItemListMenuClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 19:
                return ((ItemListFragment) target).onOptionsItemSelected(item);
            default:
                // Any other kind reports the menu item as not handled.
                return false;
        }
    }
}
