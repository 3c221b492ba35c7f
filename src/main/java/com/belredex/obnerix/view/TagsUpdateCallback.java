/*
 * Replaces the tags on one item's ownership record with the tag ids chosen in a picker. Existing
 * owned_items_tags rows for that record are deleted, each chosen id is added through
 * ItemParamsFactory.addTag, and the list for listType is refreshed. The completion callback runs
 * afterwards whether or not the item had an ownership id.
 */
package com.belredex.obnerix.view;

import android.content.Context;

import app.browse.TagSelectionListener;
import app.listeners.PickerCallback;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.structs.ItemIDStruct;
import helpers.AppVersionHelper;
import common.CompletionCallback;
import params.ItemParamsFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class TagsUpdateCallback implements TagSelectionListener {
    public final ItemIDStruct item;
    public final OwnershipDatabase database;
    public final Context context;
    public final ObnerixEnums.CommonListViewTypes listType;
    public final CompletionCallback completionCallback;
    public final PickerCallback notifier;
    public final Set items;

    @Override
    public final void onTagsChosen(ArrayList results) {
        if(this.item.hasOwnershipId()) {
            long ownershipID = this.item.ownershipId;
            String deleteOwnedItemTagsQuery = String.format(Locale.US, "DELETE FROM owned_items_tags WHERE ownership_id = %d", ownershipID);
            OwnershipDatabase db = this.database;
            // Deleting first makes the stored tags equal the chosen set rather than its union with
            // the old tags.
            db.execute(deleteOwnedItemTagsQuery);
            Iterator iter = results.iterator();

            while(iter.hasNext()) {
                Integer tagID = (Integer)iter.next();
                ItemParamsFactory.addTag(tagID, ownershipID, db);
            }

            AppVersionHelper.refreshList(this.context, this.listType);
        }

        // Runs even when the item had no ownership id and nothing was written.
        if(completionCallback != null)
            completionCallback.onComplete();

        if(notifier != null) {
            PickerCallback.notifyItemsChanged(context, AppVersionHelper.collectIds(items));
        }
    }

    public TagsUpdateCallback(ItemIDStruct item, OwnershipDatabase database, Context context, ObnerixEnums.CommonListViewTypes listType,
                              CompletionCallback completionCallback, HashSet items) {
        super();
        this.item = item;
        this.database = database;
        this.context = context;
        this.listType = listType;
        this.completionCallback = completionCallback;
        this.notifier = null;
        this.items = items;
    }
}
