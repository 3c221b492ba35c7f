package com.belredex.obnerix.view;

import android.content.Context;

import app.browse.TagSelectionListener;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.structs.ItemIDStruct;
import helpers.AppVersionHelper;
import app.listeners.PickerCallback;
import common.CompletionCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Removes every chosen tag from every selected item that has an ownership record, then refreshes
 * lists.
 */
public final class RemoveTagsCallback implements TagSelectionListener {
  public final Context context;
  public final OwnershipDatabase database;
  public final ObnerixEnums.CommonListViewTypes viewType;
  public final Set ownedItems;
  public final CompletionCallback doneListener;
  public final PickerCallback refresher;

  public RemoveTagsCallback(Set ownedItems1, OwnershipDatabase database, Context context1,
                            ObnerixEnums.CommonListViewTypes viewType1, CompletionCallback doneListener1,
                            PickerCallback refresh) {
    ownedItems = ownedItems1;
    this.database = database;
    context = context1;
    viewType = viewType1;
    doneListener = doneListener1;
    this.refresher = refresh;
  }

  @Override
  public final void onTagsChosen(ArrayList<Integer> tagIDs) {
    for (Object id1 : ownedItems) {
      ItemIDStruct itemID = (ItemIDStruct) id1;
      if (itemID.hasOwnershipId()) {
        long id = itemID.ownershipId;
        for (Integer tagID : tagIDs) {
          int tagIdInt = tagID;

          // Locale.US keeps the %d digits in ASCII. A pair that does not exist deletes no rows.
          String sstatement = String.format(Locale.US, "DELETE FROM owned_items_tags WHERE ownership_id = %d AND tag_id = %d", id, tagIdInt);
          database.execute(sstatement);
        }
      }
    }

    ObnerixEnums.CommonListViewTypes viewType = this.viewType;
    Context ctx = this.context;
    // Sent after all deletes, so lists that reload see the removals.
    AppVersionHelper.broadcastListUpdate(ctx, viewType);

    if (this.doneListener != null) {
      this.doneListener.onComplete();
    }
    if (this.refresher != null) {
      ArrayList<ItemIDStruct> selectedItems = AppVersionHelper.toItemList(ownedItems);
      PickerCallback.refreshItems(ctx, selectedItems);
    }
  }
}
