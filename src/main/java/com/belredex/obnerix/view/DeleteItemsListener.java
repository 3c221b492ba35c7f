/*
 * Deletes, when a dialog button is clicked, the ownership record of every selected item that has
 * one, together with that record's quality, notes, user_paid and owned_items_tags rows. After the
 * loop it refreshes the list view for listType, runs the completion callback when one was given,
 * and dismisses the dialog.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.content.DialogInterface;

import app.listeners.PickerCallback;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.structs.ItemIDStruct;
import helpers.AppVersionHelper;
import common.CompletionCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class DeleteItemsListener implements DialogInterface.OnClickListener {
    /**
     * Elements are cast to ItemIDStruct in onClick, so the set must hold only that type or the
     * click throws ClassCastException.
     */
    public final Set items;
    public final Context context;
    public final ObnerixEnums.CommonListViewTypes listType;
    public final PickerCallback notifier;
    public final CompletionCallback completionCallback;

    public DeleteItemsListener(Context context, CompletionCallback completionCallback,
                        ObnerixEnums.CommonListViewTypes listType, HashSet items) {
        super();
        this.items = items;
        this.context = context;
        this.listType = listType;
        this.notifier = null;
        this.completionCallback = completionCallback;
    }

    @Override
    final public void onClick(DialogInterface dialog, int id) {
        Set items = this.items;
        Iterator it = items.iterator();
        while(it.hasNext()) {
            ItemIDStruct itemObj = (ItemIDStruct)it.next();
            // Items without an ownership id are skipped and produce no queries.
            if(itemObj.hasOwnershipId()) {
                AbstractDatabaseHelper database = OwnershipDatabase.instance;
                int ownershipId = itemObj.ownershipId;
                ArrayList queries = new ArrayList<>();
                // Locale.US keeps the formatted id in ASCII digits whatever the device locale, so
                // id 42 always yields "DELETE FROM ownership WHERE id = 42".
                Locale locale = Locale.US;
                queries.add(String.format(locale, "DELETE FROM ownership WHERE id = %d", ownershipId));
                queries.add(String.format(locale, "DELETE FROM quality WHERE ownership_id = %d", ownershipId));
                queries.add(String.format(locale, "DELETE FROM notes WHERE ownership_id = %d", ownershipId));
                queries.add(String.format(locale, "DELETE FROM user_paid WHERE ownership_id = %d", ownershipId));
                queries.add(String.format(locale, "DELETE FROM owned_items_tags WHERE ownership_id = %d", ownershipId));
                // The five statements for one item go in a single executeInTransaction call; each
                // item gets its own call.
                database.executeInTransaction(queries);
            }
        }
        // The refresh runs once, after all items, even when none had an ownership id.
        AppVersionHelper.refreshList(context, listType);
        if (notifier != null) {
            PickerCallback.notifyItemsChanged(context, AppVersionHelper.collectIds(items));
        }
        if(completionCallback != null)
            completionCallback.onComplete();
        dialog.dismiss();
    }
}
