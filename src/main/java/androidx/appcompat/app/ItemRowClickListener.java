// The app's row click dispatcher: 0 is the alert dialog button
// handler; 7 opens the release row's item (the row's tag is its ItemIDStruct); 8 opens an item list row's detail (an orphan
// record's match in the select screen), or toggles it in edit mode; 9 and 10 toggle a result row in the resolve / select screens' selection; 11 a batch row's.
package androidx.appcompat.app;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import app.adapters.ItemListAdapter;
import app.adapters.LargeGameViewHolder;
import app.browse.ItemListFragment;
import app.browse.UpcomingReleasesFragment;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SelectView;

/**
 * One listener type serves several screens. kind picks the branch and target is cast to that
 * branch's type, so a target that does not match its kind throws ClassCastException on the first
 * click.
 */
public final class ItemRowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemRowClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 10 and any unlisted kind reach the default branch and are treated as a SelectView.
        switch (kind) {
            case 0: {
                AlertController controller = (AlertController) target;
                // Views are compared by identity with the controller's three buttons, so any other
                // view finds no message.
                Message message = view == controller.buttonPositive ? controller.buttonPositiveMessage
                        : view == controller.buttonNegative ? controller.buttonNegativeMessage
                        : view == controller.buttonNeutral ? controller.buttonNeutralMessage : null;
                if (message != null) {
                    // A copy is sent because a sent Message is recycled after dispatch, and the
                    // stored one must stay usable for later clicks.
                    Message.obtain(message).sendToTarget();
                }
                // Message code 1 with the dialog is sent after every button click, whether or not
                // that button had a listener.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            }
            case 7: {
                UpcomingReleasesFragment fragment = (UpcomingReleasesFragment) target;
                Object item = view.getTag();
                // A click on a row whose tag is not an ItemIDStruct, or on a fragment with no
                // context, does nothing.
                if (item instanceof ItemIDStruct && fragment.getContext() != null) {
                    Intent intent = new Intent(fragment.getContext(), DetailView.class);
                    intent.putExtra("com.belredex.obnerix.ItemIDMSG", (ItemIDStruct) item);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 8: {
                ItemListFragment fragment = (ItemListFragment) target;
                // A view that is not bound to an adapter position gives -1, and the click is
                // ignored.
                int position = fragment.recyclerView.getChildAdapterPosition(view);
                if (fragment.adapter == null || position < 0) {
                    return;
                }
                ItemIDStruct item = fragment.adapter.getItemStruct(position);
                // Edit mode is checked first, so in edit mode every row, orphan or not, only
                // toggles its selection. The action buttons are then refreshed from the new
                // selection.
                if (fragment.editMode) {
                    toggle(fragment.recyclerView, fragment.adapter, fragment.selectedIds, view, false);
                    fragment.updateActionButtonsEnabled();
                } else if (item.itemId == 0) {
                    // an orphan record (its item id is NULL) opens the select screen to match it to an item
                    fragment.startActivity(new Intent(fragment.getContext(), SelectView.class)
                            .putExtra("com.belredex.obnerix.OrphanIDMSG", item.ownershipId)
                            .putExtra("com.belredex.obnerix.DatabaseTypeMSG", fragment.initArgs.getDbType()));
                } else {
                    fragment.openDetail((LargeGameViewHolder) fragment.recyclerView.getChildViewHolder(view), item);
                }
                return;
            }
            case 9: {
                ResolveItemSelectView resolveView = (ResolveItemSelectView) target;
                // The selection set comes from the screen's static search state, not from this
                // view instance.
                Set selected = ResolveItemSelectView.getSearchState().selectedIds;
                toggle(resolveView.recyclerView, resolveView.adapter, selected, view, false);
                if (resolveView.resolveMenuItem != null) {
                    // Resolve stays disabled while nothing is selected. The menu item may be
                    // absent, hence the null check.
                    resolveView.resolveMenuItem.setEnabled(!selected.isEmpty());
                }
                return;
            }
            case 11: {
                com.belredex.obnerix.view.items.BatchConfirmationView batch = (com.belredex.obnerix.view.items.BatchConfirmationView) target;
                int position = batch.listView.getChildAdapterPosition(view);
                // A position of -1 means the row has no adapter position, and such a click changes
                // nothing.
                if (position >= 0) {
                    batch.toggleSelection(position);
                }
                return;
            }
            default: {
                SelectView selectView = (SelectView) target;
                // In orphan mode the screen picks exactly one match.
                boolean single = SelectView.getSearchState().orphanId != null;
                // With single true a new pick replaces the old one, and tapping the picked row
                // again clears it.
                toggle(selectView.recyclerView, selectView.adapter, SelectView.getSearchState().selectedIds, view, single);
                selectView.updateSelectionCount();
                return;
            }
        }
    }

    /**
     * Flips one row's membership in selected and then rebinds the list. A null adapter or a row
     * without an adapter position leaves the set untouched.
     */
    private static void toggle(RecyclerView list, ItemListAdapter adapter, Set selected, View row, boolean single) {
        int position = list.getChildAdapterPosition(row);
        if (adapter == null || position < 0) {
            return;
        }
        ItemIDStruct item = adapter.getItemStruct(position);
        // remove doubles as the test: true means the item was selected and is now cleared.
        // Example: with selected {A} and single true, tapping B gives {B}, and tapping B again
        // gives {}.
        if (!selected.remove(item)) {
            if (single) {
                selected.clear();
            }
            selected.add(item);
        }
        // All rows are rebound, not just the tapped one.
        adapter.notifyDataSetChanged();
    }
}
