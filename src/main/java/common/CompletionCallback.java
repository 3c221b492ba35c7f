/*
 * Holds an owner and, for the report screens, an add-menu listener. Built with an
 * ItemListFragment, onComplete takes the list out of edit mode; built with an Activity, it only
 * creates a MenuListenerAdapter for the given record type and database type.
 */
package common;

import android.app.Activity;

import app.browse.ItemListFragment;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import menus.MenuListenerAdapter;

/**
 * Run when a bulk action on a list is done: the list leaves edit mode with nothing selected.
 * The report screens also keep their "add" menu listener here.
 */
public class CompletionCallback {
    public final Object owner;
    public Object menuListener;

    public CompletionCallback(ItemListFragment fragment) {
        this.owner = fragment;
    }

    public CompletionCallback(Activity activity, UserRecordTypes recordType, DBTypes dbType, Object unused) {
        this.owner = activity;
        this.menuListener = new MenuListenerAdapter(activity, recordType, dbType);
    }

    public void onComplete() {
        // An activity owner makes this a no-op.
        if (owner instanceof ItemListFragment) {
            ItemListFragment fragment = (ItemListFragment) owner;
            fragment.editMode = false;
            fragment.selectedIds.clear();
            // The fragment's flags and selection are cleared before the filter views refresh and
            // the adapter redraws, so both see the final state; a null adapter is skipped.
            fragment.updateFilterViews();
            if (fragment.adapter != null) {
                fragment.adapter.editMode = false;
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
