/*
 * Hands every tag id picked in a tag chooser to ItemParamsFactory.addTag, once for each selected
 * item that has an ownership id, using the shared OwnershipDatabase instance. The constructor
 * stores the context, list type, selection set and two optional callbacks. onTagsChosen then uses
 * them in a fixed order: write the tags, call broadcastListUpdate for viewType, run doneListener,
 * and finally pass the selection to PickerCallback.refreshItems when a refresher was given.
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
import params.ItemParamsFactory;

import java.util.ArrayList;
import java.util.Set;

public final class AddTagsCallback implements TagSelectionListener {
  public final ObnerixEnums.CommonListViewTypes viewType;
  /**
   * Raw set whose elements are cast to ItemIDStruct in onTagsChosen, so any other element type
   * fails the cast.
   */
  public final Set ownedItems;
  public final Context context;
  public final PickerCallback refresher;
  public final CompletionCallback doneListener;

  public AddTagsCallback(Context context, CompletionCallback doneListener,
                         ObnerixEnums.CommonListViewTypes viewType, PickerCallback refresher,
                         Set ownedItems) {
    this.ownedItems = ownedItems;
    this.context = context;
    this.viewType = viewType;
    this.doneListener = doneListener;
    this.refresher = refresher;
  }

  @Override
  public final void onTagsChosen(ArrayList<Integer> tagIDs) {
    OwnershipDatabase ownershipDatabase = OwnershipDatabase.instance;
    for (Object item : ownedItems) {
      ItemIDStruct itemID = (ItemIDStruct) item;
      // Items without an ownership id are skipped and get no tags.
      if (itemID.hasOwnershipId()) {
        long id = itemID.ownershipId;
        // Each tag goes to each item, so 3 owned items and 2 tags give 6 addTag calls. An empty
        // tag list writes nothing, but the broadcast and callbacks below still run.
        for (Integer tagID : tagIDs) {
          int tagIDInt  = tagID;
          ItemParamsFactory.addTag(tagIDInt, id, ownershipDatabase);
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
