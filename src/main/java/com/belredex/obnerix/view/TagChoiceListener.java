/*
 * Opens a tag picker for a set of selected items when a dialog button is clicked. Mode 0 adds tags
 * and any other mode removes them. For removal it first collects the items' ownership IDs. On
 * database version 7 or later it then queries the tag IDs linked to those IDs and passes them to
 * the picker as excludedTags. The picker reports the chosen tags to AddTagsCallback or
 * RemoveTagsCallback, which receive the items, context, list type and completion callback held in
 * the final fields.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.browse.TagPickerDialog;

import app.listeners.PickerCallback;

import common.CompletionCallback;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.structs.ItemIDStruct;

import helpers.AppVersionHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class TagChoiceListener implements DialogInterface.OnClickListener {

    // 0 adds tags, any other value removes them
    public final int mode;

    public final Set items;
    public final Context context;
    public final ObnerixEnums.CommonListViewTypes listType;
    public final CompletionCallback callback;
    /**
     * The only constructor sets this to null, so both tag callbacks always receive null for it.
     */
    public final PickerCallback pickerCallback;
    public final FragmentManager fragmentManager;

    public TagChoiceListener(HashSet items, Context context,
                             ObnerixEnums.CommonListViewTypes listType,
                             CompletionCallback callback,
                             FragmentManager fragmentManager,
                             int mode) {
        this.mode = mode;
        this.items = items;
        this.context = context;
        this.listType = listType;
        this.callback = callback;
        this.pickerCallback = null;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final OwnershipDatabase db = OwnershipDatabase.instance;

        AddTagsCallback addTagsCallback;
        TagPickerDialog tagPickerDialog;
        // The clicked button index is ignored and only mode picks the branch; default comes first,
        // so every non-zero mode takes the removal path.
        switch (mode) {
            default:
                ArrayList<Integer> recordIDs = new ArrayList<>();

                for (ItemIDStruct item : (Set<ItemIDStruct>) items) {
                    // Items without an ownership ID are skipped, since there is no ownership_id to
                    // match in owned_items_tags.
                    if (item.hasOwnershipId()) {
                        recordIDs.add(item.ownershipId);
                    }
                }

                int[] tagIDs = null;

                // Below version 7 no query runs and tagIDs stays null, which leaves the exclusion
                // set below empty.
                if (db.getVersion() >= 7) {

                    StringBuilder ids = new StringBuilder("IN (");

                    // create the string for the IN comparison
                    for(int i = 0; i < recordIDs.size(); i++){
                        int idValue = recordIDs.get(i);
                        // Joins the IDs with commas, so IDs 4 and 9 give "IN (4, 9)"; with no IDs
                        // the clause reads "IN ()". Locale.US keeps the digits ASCII whatever the
                        // device locale.
                        if(i == 0){
                            ids.append(String.format(Locale.US, "%d", idValue));
                        }else {
                            ids.append(String.format(Locale.US, ", %d", idValue));
                        }
                    }
                    ids.append(")");

                    // retrieve tag ids
                    tagIDs = AppVersionHelper.toIntArray(db.rawQuery(
                            "SELECT tag_id FROM owned_items_tags WHERE ownership_id " + ids.toString()));
                }

                // create the exclusion hashset
                HashSet<Integer> removableTags = new HashSet<>();
                if (tagIDs != null) {
                    for (int tagID : tagIDs) {
                        removableTags.add(tagID);
                    }
                }

                RemoveTagsCallback removeTagsCallback = new RemoveTagsCallback(items, db, context, listType, callback, pickerCallback);
                tagPickerDialog = new TagPickerDialog();
                tagPickerDialog.tagListener = removeTagsCallback;
                tagPickerDialog.database = OwnershipDatabase.instance;
                tagPickerDialog.titleResId = R.string.remove_tags;
                // The tag IDs already linked to the selected items are what go into excludedTags
                // here.
                tagPickerDialog.excludedTags = removableTags;
                tagPickerDialog.setArguments(new Bundle());

                // Both branches build the same dialog type with an empty argument bundle and the
                // tag "tagPicker"; they differ only in listener, title and this exclusion set.
                tagPickerDialog.show(fragmentManager, "tagPicker");
                break;
            case 0:
                addTagsCallback = new AddTagsCallback(context, callback, listType, pickerCallback, items);
                tagPickerDialog = new TagPickerDialog();
                tagPickerDialog.tagListener = addTagsCallback;
                tagPickerDialog.database = OwnershipDatabase.instance;
                tagPickerDialog.titleResId = R.string.add_tags;
                tagPickerDialog.setArguments(new Bundle());

                tagPickerDialog.show(fragmentManager, "tagPicker");
                break;
        }
    }
}
