// The app's toolbar menu-click forwarder (shrunk name): 19 hands the item to the item list's
// options handler.
package c0;

import android.view.MenuItem;
import android.widget.Toolbar;

import app.browse.ItemListFragment;

public final class i_2 implements Toolbar.OnMenuItemClickListener {
    public final Object a;
    public final int b;

    public i_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (b) {
            case 19:
                return ((ItemListFragment) a).onOptionsItemSelected(item);
            default:
                return false;
        }
    }
}
