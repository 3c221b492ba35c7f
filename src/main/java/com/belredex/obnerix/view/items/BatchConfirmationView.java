/*
 * Takes item ids, a record type, a database type and, if present, a serialized PickerCallback from
 * the starting intent, and lists the ids in a RecyclerView where taps toggle a selection. The ids
 * then go one of two ways: they are handed to SingleConfirmationView (all of them, or only the
 * selected ones), or the whole batch is accepted with the ownership mask and ratings from
 * ItemFormHelper through a ConfirmAddListener. itemIds is shared with the adapter and is emptied
 * when every item is handed off, after which onResume closes the screen. A local broadcast
 * receiver is registered in onCreate and removed in onDestroy.
 */
package com.belredex.obnerix.view.items;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ScreenUpdateReceiver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.h0_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.ItemFormHelper;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import app.browse.TagPickerDialog;
import app.listeners.ConfirmAddListener;
import app.listeners.PickerCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import dialogs.AlertDialogBuilder;

import app.ui.list.GameListAdapter;
import tags.TagRepository;

public class BatchConfirmationView extends GEAppCompatActivity {

    /**
     * Ids still to confirm; the same list object is given to the adapter, and its size drives the
     * title, the automatic hand-off of a single item in onResume and whether dismissing needs a
     * prompt.
     */
    public ArrayList itemIds = null;
    /**
     * Holds item ids, not row positions; toggleSelection turns the tapped position into its id
     * before adding or removing it.
     */
    public final HashSet selectedItems = new HashSet<>();
    public UserRecordTypes recordType = null;
    public DBTypes databaseType = null;
    public ItemFormHelper itemFormHelper;
    /**
     * Stays null unless the intent carries the callback extra, which createIntent never writes;
     * only the selected-items path forwards it, while the confirm-all paths pass a new
     * PickerCallback.
     */
    public PickerCallback pickerCallback = null;
    public GameListAdapter adapter = null;
    public RecyclerView listView = null;
    public Button confirmSelectedButton;
    public ChipGroup tagsGroup;
    /**
     * Replaced as a whole each time the tag picker returns; the picker works on a copy, so this
     * set is unchanged until that callback runs.
     */
    public HashSet<Integer> chosenTags = new HashSet<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_confirmation_view);
        // These keys match the ones createIntent writes.
        itemIds = getIntent().getExtras().getIntegerArrayList("com.belredex.obnerix.ItemsIDSMSG");
        recordType = (UserRecordTypes)getIntent().getSerializableExtra("com.belredex.obnerix.UserRecordTypeMSG");
        databaseType = (DBTypes)getIntent().getSerializableExtra("com.belredex.obnerix.DatabaseTypeMSG");
        if(getIntent().hasExtra("com.belredex.obnerix.ItemConfirmationInterfaceMSG")) {
            pickerCallback = (PickerCallback)
                    getIntent().getSerializableExtra("com.belredex.obnerix.ItemConfirmationInterfaceMSG");
        }
        listView = findViewById(R.id.multiConfirmationListView);
        listView.setNestedScrollingEnabled(true);
        listView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        // Tapping a row toggles that row's id in the selection (ItemRowClickListener kind 11 calls
        // toggleSelection); a long press asks to remove the row from the queue.
        adapter = new GameListAdapter(this, itemIds, new androidx.appcompat.app.ItemRowClickListener(this, 11),
                new app.browse.LongClickListener(this, 1));
        // The adapter gets this same set object, so toggles are visible to it without
        // passing them again.
        adapter.selectedIds = selectedItems;
        listView.setAdapter(adapter);
        itemFormHelper = new ItemFormHelper(this, databaseType, false);
        Button confirmAll = findViewById(R.id.confirmAllSeparatelyButton);
        // Goes through the no-argument confirmIndividually, which asks first when more than one
        // item is queued.
        confirmAll.setOnClickListener((final View v) -> confirmIndividually());
        confirmSelectedButton = findViewById(R.id.confirmSelectedSeparatelyButton);
        // Sends only the selected ids, then restores the label toggleSelection shows for an empty
        // selection; the selection set itself is left as it is.
        confirmSelectedButton.setOnClickListener((final View v) -> {
            confirmIndividually(selectedItems);
            confirmSelectedButton.setText("Confirm Selected Items Separately");
        });
        Button alternatesButton = findViewById(R.id.alternatesButton);
        // The alternates action is not offered here: the button is both hidden and disabled.
        alternatesButton.setVisibility(Button.INVISIBLE);
        alternatesButton.setEnabled(false);
        tagsGroup = findViewById(R.id.tagsView);
        Button editTagsButton = findViewById(R.id.editTagsButton);
        editTagsButton.setOnClickListener((final View v) ->
                editTags(TagsEditorView.TagOperation.AddAndRemove));
        setTitle(String.format(Locale.getDefault(),"Confirm %d items", itemIds.size()));
        // Paired with the unregister in onDestroy; confirmedReceiver is a field, so it already
        // exists when onCreate runs.
        broadcast.LocalBroadcastManager.getInstance(this).registerReceiver(confirmedReceiver,
                new IntentFilter("ITEM_CONFIRMED_MESSAGE"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen: the adapter is rebound to the current itemIds and
        // selection and redrawn, then the list size decides what follows. Example: one id queued,
        // so confirmIndividually starts SingleConfirmationView and clears the list; the next check
        // then sees size 0 and onBackPressed finishes through showDismissDialog without a prompt.
        if(adapter != null) {
            // Fetches Glide's request manager bound to this activity for the adapter's image
            // loads.
            adapter.imageRequests = com.bumptech.glide.Glide.getRetriever(this).get(this);
            if(listView.getAdapter() == null)
                listView.setAdapter(adapter);
            adapter.items = itemIds;
            adapter.selectedIds = selectedItems;
            adapter.notifyDataSetChanged();
            if (itemIds.size() == 1) {
                confirmIndividually();
            }
            if (itemIds.size() == UNSET)
                onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        broadcast.LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(confirmedReceiver);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the form values are kept: the mask as its int value plus the three ratings; the
        // item ids come back from the intent in onCreate.
        outState.putInt("ownershipMask", itemFormHelper.getOwnershipMask().getValue());
        outState.putFloat("gameRating", itemFormHelper.getGameRating());
        outState.putFloat("manualRating", itemFormHelper.getManualRating());
        outState.putFloat("boxRating", itemFormHelper.getBoxRating());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Feeds the saved values into the helper built in onCreate, which has already run by this
        // point.
        itemFormHelper.applyRatings(savedInstanceState.getInt("ownershipMask"),
                savedInstanceState.getFloat("gameRating"),
                savedInstanceState.getFloat("manualRating"),
                savedInstanceState.getFloat("boxRating"));
    }

    /**
     * Position is an index into itemIds. The label follows the selection count: 1 gives "Confirm
     * Item Separately", 2 or more "Confirm Items Separately", 0 the default text.
     * notifyDataSetChanged redraws every row so the adapter, which shares selectedItems, shows the
     * change.
     */
    public final void toggleSelection(int position) {
        Object itemId = itemIds.get(position);
        if(selectedItems.contains(itemId)) {
            selectedItems.remove(itemId);
        } else {
            selectedItems.add(itemId);
        }
        adapter.notifyDataSetChanged();
        if(selectedItems.size() == 1) {
            confirmSelectedButton.setText("Confirm Item Separately");
        } else if(selectedItems.size() > 0) {
            confirmSelectedButton.setText("Confirm Items Separately");
        } else {
            confirmSelectedButton.setText("Confirm Selected Items Separately");
        }
    }

    /**
     * Copies the set into a list because createIntent takes an ArrayList, so the order is the
     * set's iteration order; unlike the no-argument overload it neither asks first nor clears
     * itemIds.
     */
    private void confirmIndividually(Set<?> items) {
        ArrayList individualItems = new ArrayList<>();
        for (Object id : items) {
            individualItems.add(id);
        }
        startActivity(SingleConfirmationView.createIntent(
                this, individualItems, recordType, databaseType,
                pickerCallback));
    }

    /**
     * More than one id: warn with the count and hand off only on OK. Exactly one: hand off at
     * once. None: nothing happens.
     */
    public final void confirmIndividually() {
        if(itemIds.size() > 1) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("Warning!");
            builder.setMessage(String.format(Locale.US,
                    "Are you sure you want to individually confirm %d items?", itemIds.size()));
            builder.setPositiveButton(android.R.string.ok, ((dialog, which) -> {
                startActivity(SingleConfirmationView.createIntent(
                        BatchConfirmationView.this, itemIds, recordType, databaseType,
                        new PickerCallback()));
                // Emptied after the hand-off so that onResume, seeing size 0, closes this screen.
                itemIds.clear();
            }));
            builder.show();
        } else if(itemIds.size() > 0) {
            startActivity(SingleConfirmationView.createIntent(
                    BatchConfirmationView.this, itemIds, recordType, databaseType,
                    new PickerCallback()));
            itemIds.clear();
        }
    }

    /**
     * Writes the three extras onCreate reads; the picker-callback extra is not among them.
     */
    public static Intent createIntent(final Context context, final ArrayList data,
                                      final UserRecordTypes type, final DBTypes dbType) {
        Intent intent = new Intent(context, BatchConfirmationView.class);
        intent.
                putIntegerArrayListExtra("com.belredex.obnerix.ItemsIDSMSG", data);
        intent.
                putExtra("com.belredex.obnerix.UserRecordTypeMSG", type);
        intent.
                putExtra("com.belredex.obnerix.DatabaseTypeMSG", dbType);
        return intent;
    }

    /**
     * Does not call super, so back always goes through showDismissDialog.
     */
    @Override
    public final void onBackPressed() {
        showDismissDialog();
    }

    /**
     * A non-empty list needs Yes before finishing; No only closes the dialog.
     */
    public final void showDismissDialog() {
        // Nothing left to confirm: close without asking
        if(itemIds == null || itemIds.size() == UNSET) {
            this.finish();
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle("Session will be lost!");
        builder.setMessage("Are you sure you want to dismiss this list?");
        builder.setPositiveButton(R.string.literal_yes, (dialog, which) -> {
            BatchConfirmationView.this.finish();
        });
        builder.setNegativeButton(R.string.literal_no, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Registered in onCreate for "ITEM_CONFIRMED_MESSAGE".
     */
    public final ScreenUpdateReceiver confirmedReceiver = new ScreenUpdateReceiver(this, 8);

    /**
     * Mask and ratings are read once, at click time, and those values go to ConfirmAddListener, so
     * form edits made while the dialog is open do not change what it adds. A mask value of UNSET
     * only shows an alert and nothing is stored.
     */
    public void acceptButtonClicked(View v) {
        OwnershipMask mask = itemFormHelper.getOwnershipMask();
        float gameRating = itemFormHelper.getGameRating();
        float manualRating = itemFormHelper.getManualRating();
        float boxRating = itemFormHelper.getBoxRating();
        if(mask.getValue() == UNSET) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("Select owned components!");
            builder.setMessage("You must select your owned components to store the item");
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) ->
                    dialogInterface.dismiss());
            builder.show();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(String.format(Locale.getDefault(),
                    "Add %d items?", itemIds.size()));
            builder.setPositiveButton(R.string.ok,
                    new ConfirmAddListener(this, mask, gameRating, manualRating, boxRating));
            // No listener here, so Cancel only closes the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * Opens the tag picker with the batch's chosen tags ticked; the choice shows as chips in
     * tagsGroup, and the batch's accept links every stored record to it.
     */
    public final void editTags(TagsEditorView.TagOperation operation) {
        TagPickerDialog.newInstance(tags -> {
            chosenTags = new HashSet<>(tags);
            // Chips are rebuilt from scratch so the group shows exactly the returned tags, with
            // none left over from an earlier pick.
            tagsGroup.removeAllViews();
            for (int tagId : tags) {
                Chip chip = h0_2.inflateTagChip(getLayoutInflater());
                h0_2.showTagOnChip(TagRepository.getTag(OwnershipDatabase.instance, tagId), chip);
                tagsGroup.addView(chip);
            }
        }, new HashSet<>(chosenTags)).show(getSupportFragmentManager(), "tagPicker");
    }

    /**
     * Same path as the back key.
     */
    public void dismissButtonClicked(View v) {
        showDismissDialog();
    }

    /**
     * Zero, used both as the empty size of itemIds and as the ownership mask value with nothing
     * selected.
     */
    public static final int UNSET = 0;
}
