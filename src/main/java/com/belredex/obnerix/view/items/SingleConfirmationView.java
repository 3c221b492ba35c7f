/*
 * createIntent packs the ids, the record and database types, and an optional callback. onCreate
 * unpacks them, restores the position from saved state, hides the batch-only controls and builds
 * the ownership form. Each button acts on itemIds.get(index), advances index and calls refresh,
 * which closes the screen once index passes the last id. index is the only progress state, and it
 * survives recreation through onSaveInstanceState.
 */
package com.belredex.obnerix.view.items;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.listeners.ConfirmAddListener;
import app.listeners.PickerCallback;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.view.ItemFormHelper;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import dialogs.AlertDialogBuilder;
import messaging.ViewBroadcasts;

/**
 * Confirms the given items one at a time with the ownership form (the batch screen's layout):
 * accept stores the current item, dismiss skips it. Each answer is broadcast as
 * ITEM_CONFIRMED_MESSAGE so the batch screen drops the item; the screen closes after the last.
 */
public class SingleConfirmationView extends GEAppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public ArrayList<Integer> itemIds;
    public int index = DEFAULT_INDEX;
    public UserRecordTypes recordType;
    public DBTypes databaseType;
    public PickerCallback pickerCallback;
    public ItemFormHelper itemFormHelper;

    public static Intent createIntent(Context context, ArrayList itemIds, UserRecordTypes recordType,
                                      DBTypes dbType, PickerCallback callback) {
        Intent intent = new Intent(context, SingleConfirmationView.class);
        // The caller's list is copied, so later changes to it do not reach this screen.
        intent.putIntegerArrayListExtra("com.belredex.obnerix.ItemsIDSMSG", new ArrayList<Integer>(itemIds));
        intent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", recordType);
        intent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", dbType);
        if (callback != null) {
            // Left out when null, so onCreate then reads a null callback.
            intent.putExtra("com.belredex.obnerix.ItemConfirmationInterfaceMSG", callback);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_confirmation_view);
        Intent intent = getIntent();
        itemIds = intent.getIntegerArrayListExtra("com.belredex.obnerix.ItemsIDSMSG");
        // A missing list becomes empty, and refresh then finishes the screen at once.
        if (itemIds == null) {
            itemIds = new ArrayList<>();
        }
        recordType = (UserRecordTypes) intent.getSerializableExtra("com.belredex.obnerix.UserRecordTypeMSG");
        databaseType = (DBTypes) intent.getSerializableExtra("com.belredex.obnerix.DatabaseTypeMSG");
        pickerCallback = (PickerCallback) intent.getSerializableExtra("com.belredex.obnerix.ItemConfirmationInterfaceMSG");
        // Resumes at the saved item. Without this, recreation would restart at the first id and
        // offer already answered items again.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("com.belredex.obnerix.ConfirmationIndexMSG", DEFAULT_INDEX);
        }
        // These views belong only to the batch screen. Any not found in the layout is skipped.
        for (int id : new int[]{R.id.multiConfirmationListView, R.id.confirmAllSeparatelyButton,
                R.id.confirmSelectedSeparatelyButton, R.id.alternatesButton, R.id.editTagsButton, R.id.tagsView}) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // The form must exist before the buttons read ownership and ratings from it.
        itemFormHelper = new ItemFormHelper(this, databaseType, false);
        refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.belredex.obnerix.ConfirmationIndexMSG", index);
    }

    /** Shows the current item, or closes the screen when none is left. */
    public void refresh() {
        // For example, with three ids, the third answer makes index 3 and the screen finishes.
        if (index >= itemIds.size()) {
            finish();
            return;
        }
        ItemListRecord record = EncyclopediaDatabase.getInstance().loadItemListRecord(itemIds.get(index),
                AppSettings.getInstance().filterLeadingArticles);
        setTitle(record == null ? "" : record.title);
    }

    public void acceptButtonClicked(View v) {
        int mask = itemFormHelper.getOwnershipMask().getValue();
        // A zero mask means no component is marked owned. That is rejected for every record type
        // except Wishlist, and index stays put so the same item is shown again.
        if (mask == 0 && recordType != UserRecordTypes.Wishlist) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("Select owned components!");
            builder.setMessage("You must select your owned components to store the item");
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
            return;
        }
        int itemId = itemIds.get(index);
        // The record is stored and announced before index advances, so both use the current item's
        // id.
        ConfirmAddListener.addRecord(itemId, recordType, mask, itemFormHelper.getGameRating(),
                itemFormHelper.getManualRating(), itemFormHelper.getBoxRating());
        ConfirmAddListener.notifyAdded(this, recordType);
        PickerCallback.sendConfirmed(this, new ArrayList<>(Collections.singletonList(itemId)));
        index++;
        refresh();
    }

    public void dismissButtonClicked(View v) {
        // Nothing is stored for a skipped item. Only the id is broadcast, under a discard key.
        Intent discarded = new Intent("ITEM_CONFIRMED_MESSAGE");
        discarded.putIntegerArrayListExtra("com.example.obnerix.ItemDiscardedMSG",
                new ArrayList<>(Collections.singletonList(itemIds.get(index))));
        ViewBroadcasts.send(this, discarded);
        index++;
        refresh();
    }
}
