/*
 * Removes chosen tags from every selected item that has an ownership id. It runs one SQL delete on
 * the given database for each item and tag pair. Afterwards it calls broadcastListUpdate for
 * viewType, runs doneListener if set, and passes the selection to PickerCallback.refreshItems when
 * a refresher was given. Unlike the add path, the database comes in through the constructor.
 */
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

public final class RemoveTagsCallback implements TagSelectionListener {
  public final Context context;
  public final OwnershipDatabase database;
  public final ObnerixEnums.CommonListViewTypes viewType;
  public final Set ownedItems;
  public final CompletionCallback doneListener;
  public final PickerCallback refresher;

  public RemoveTagsCallback(Set ownedItems, OwnershipDatabase database, Context context,
                            ObnerixEnums.CommonListViewTypes viewType, CompletionCallback doneListener,
                            PickerCallback refresher) {
    this.ownedItems = ownedItems;
    this.database = database;
    this.context = context;
    this.viewType = viewType;
    this.doneListener = doneListener;
    this.refresher = refresher;
  }

  @Override
  public final void onTagsChosen(ArrayList<Integer> tagIDs) {
    for (Object item : ownedItems) {
      ItemIDStruct itemID = (ItemIDStruct) item;
      // Items without an ownership id are skipped. An empty tag list deletes nothing, but the
      // broadcast and callbacks below still run.
      if (itemID.hasOwnershipId()) {
        long id = itemID.ownershipId;
        for (Integer tagID : tagIDs) {
          int tagIdInt = tagID;

          // Locale.US keeps the %d values in ASCII digits whatever the device locale. For example,
          // ownership id 42 and tag 7 give "... WHERE ownership_id = 42 AND tag_id = 7".
          String statement = String.format(Locale.US, "DELETE FROM owned_items_tags WHERE ownership_id = %d AND tag_id = %d", id, tagIdInt);
          database.execute(statement);
        }
      }
    }

    ObnerixEnums.CommonListViewTypes viewType = this.viewType;
    Context ctx = this.context;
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
