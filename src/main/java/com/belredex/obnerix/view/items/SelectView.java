/*
 * Lets the user pick encyclopedia items in one of two modes. Outside orphan mode, the picks are
 * queued for a single or batch confirmation screen; in orphan mode, the user picks the one entry
 * that matches an ownership record. onCreate reads the launch extras into the static
 * SelectSearchState, sets the title for the mode, shows start-up warnings and registers a local
 * broadcast receiver. onStart calls reloadItems, which submits the item query to a single
 * background executor rather than running it inline. The selection in selectedIds drives the
 * confirm menu item and the subtitle, and confirmSelection turns it into the next step. onDestroy
 * closes the adapter cursor, unregisters the receiver and shuts the executor down.
 */
package com.belredex.obnerix.view.items;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ScreenUpdateReceiver;
import androidx.appcompat.app.PayloadAction;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.ListFilterHeader;
import com.google.android.material.internal.h0_2;
import com.google.android.material.search.SelectSearchState;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.DialogClickHandler;
import com.belredex.obnerix.util.DialogDismissListener;
import com.belredex.obnerix.view.ScanDialogDismissListener;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import app.adapters.ItemListAdapter;
import broadcast.LocalBroadcastManager;
import gamedata.GameDatabaseHelper;
import params.ItemParamsFactory;
import app.listeners.SearchTextWatcher;
import app.listeners.SelectDialogClickListener;
import app.listeners.SelectViewClickListener;

import helpers.AppVersionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dialogs.AlertDialogBuilder;

import models.OwnershipInfo;

public class SelectView extends GEAppCompatActivity {

    /**
     * A single worker thread, so queries submitted by reloadItems run one at a time in the order
     * they were submitted. It is shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final GameDatabaseHelper platformRegistry = GameDatabaseHelper.getInstance();
    public final AppSettings userSettings = AppSettings.getInstance();
    public final EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();
    public final OwnershipDatabase ownershipDatabase = OwnershipDatabase.instance;
    /**
     * Registered with the local broadcast manager in onCreate and unregistered in onDestroy.
     */
    public final ScreenUpdateReceiver resultReceiver = new ScreenUpdateReceiver(this, 10);

    public ListFilterHeader resultViews;
    /**
     * Null until onCreateOptionsMenu runs, so every enable call checks it first.
     */
    public MenuItem resolveMenuItem;
    /**
     * Its cursor, if one is set, is closed in onDestroy.
     */
    public ItemListAdapter adapter = null;

    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * Static and never reset in onCreate, so the filter, query and selection persist across
     * launches within the same process.
     */
    public static SelectSearchState searchState = new SelectSearchState(1);
    /**
     * Rebuilds the state if the static field has been set to null, so callers never get null back.
     */
    public static SelectSearchState getSearchState() {
        if (searchState == null) {
            searchState = new SelectSearchState(1);
        }
        return searchState;
    }

    // Let the dialog listeners leave the screen without the queue confirmation in onBackPressed.
    public static void goBack(SelectView view) {
        view.superOnBackPressed();
    }

    /**
     * Also goes straight to the default back handling, skipping the queue confirmation.
     */
    public static void navigateBack(SelectView view) {
        view.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_add_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // Read without a hasExtra check. Outside orphan mode the switch below requires it, because
        // switching on a null enum throws NullPointerException.
        getSearchState().recordType = (UserRecordTypes)intent.getSerializableExtra("com.belredex.obnerix.UserRecordTypeMSG");

        // A valid PlatformMSG replaces the platform filter with a new list that holds just that
        // id.
        if (intent.hasExtra("com.belredex.obnerix.PlatformMSG")) {
            int value = intent.getIntExtra("com.belredex.obnerix.PlatformMSG", -1);
            if (value != -1) {
                getSearchState().filter.platformIds = new ArrayList<>();
                getSearchState().filter.platformIds.add(value);
            }
        }
        if (intent.hasExtra("com.belredex.obnerix.OrphanIDMSG")) {
            int value = intent.getIntExtra("com.belredex.obnerix.OrphanIDMSG", -1);
            // Any negative value, including the -1 default, leaves orphan mode off; 0 or above
            // turns it on.
            getSearchState().orphanId = value >= 0 ? Integer.valueOf(value) : null;
        }
        if (intent.hasExtra("com.belredex.obnerix.FromAdderMSG.FromPlatformReportMSG")) {
            getSearchState().fromReport = intent.getBooleanExtra("com.belredex.obnerix.FromAdderMSG.FromPlatformReportMSG", false);
        }
        // Also required: reloadItems calls toDBWebsiteTypes on this value without a null check.
        getSearchState().dbType = (DBTypes)intent.getSerializableExtra("com.belredex.obnerix.DatabaseTypeMSG");

        this.resultViews = new ListFilterHeader(findViewById(android.R.id.content), new SearchTextWatcher(this));
        // Puts the stored query back into the search box when the screen is reopened.
        this.resultViews.setSearchText(getSearchState().query, false);

        Button clearQueueButton = (Button) this.resultViews.editButton;
        // There is no queue editor on this screen, so the edit button and the bottom action bar
        // are hidden.
        clearQueueButton.setVisibility(View.GONE);

        View bottomActionCell = findViewById(R.id.bottomToolbarActionLayout);
        bottomActionCell.setVisibility(View.GONE);

        ((TextView)this.resultViews.orderLabel).setOnClickListener(new SelectViewClickListener(this, 0));
        ((TextView)this.resultViews.directionLabel).setOnClickListener(new SelectViewClickListener(this, 1));

        recyclerView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty_view);
        LinearLayoutManager layoutManager= new LinearLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnTouchListener(new com.google.android.material.search.ListTouchKeyboardHider(this, 3));

        // Orphan mode: the subtitle and search query become the orphan's title, and the platform
        // filter is narrowed to the orphan's platform.
        if (getSearchState().orphanId != null) {
            OwnershipInfo record = l0_2.getOwnership(ownershipDatabase, (Integer) getSearchState().orphanId);
            String title = record.title;
            setTitle(R.string.orphan_match);
            if (getSupportActionBar() != null) {
                // In orphan mode updateSelectionCount leaves the subtitle alone, so this text
                // stays while items are selected.
                getSupportActionBar().setSubtitle(getResources().getString(R.string.select_game_matching) + " " + title);
            }

            this.resultViews.setSearchText(title, true);
            getSearchState().query = title;

            // The existing list is reused when there is one, so the orphan's platform ends up as
            // the only entry.
            if (getSearchState().filter.platformIds != null) {
                getSearchState().filter.platformIds.clear();
            } else {
                getSearchState().filter.platformIds = new ArrayList<>();
            }
            getSearchState().filter.platformIds.add(record.platformId); // platform ID
        }
        else {
            UserRecordTypes recordType = (UserRecordTypes) getSearchState().recordType;
            // Only these three record types set a title here; any other type keeps the default
            // title.
            switch (recordType) {
                case Owned:
                    this.setTitle(R.string.batch_add);
                    break;
                case ForSale:
                    this.setTitle(R.string.batch_trade_add);
                    break;
                case Wishlist:
                    this.setTitle(R.string.batch_wishlist_add);
                    break;
            }
        }

        Button button = (Button) this.resultViews.filterButton;
        button.setOnClickListener(new SelectViewClickListener(this, 2));

        // Each check shows its own dialog, so both can appear on the same launch.
        if (ItemParamsFactory.isLowDiskSpace()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.space_needed_title);
            builder.setMessage(R.string.space_needed_message);
            builder.setPositiveButton(R.string.ok, new SelectDialogClickListener(this, 0));
            builder.show();
        }
        // A version of zero or less means the item database has not been downloaded yet.
        if (database.getVersion() <= 0) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.download_data_needed_title);
            builder.setMessage(R.string.download_data_needed_message);
            ((androidx.appcompat.app.AlertParams) builder.params).onDismissListener = new ScanDialogDismissListener(this, 3);
            builder.show();
        }

        // Paired with the unregister call in onDestroy, using the IntentFilter built by
        // AppVersionHelper.createFilter.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = AppVersionHelper.createFilter();
        manager.registerReceiver(this.resultReceiver, filter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game_add_view, menu);
        this.resolveMenuItem = menu.findItem(R.id.action_resolve_selected_items);
        // The Confirm label is used only in orphan mode, where exactly one match is being
        // confirmed.
        if (getSearchState().orphanId != null) {
            this.resolveMenuItem.setTitle(R.string.confirm);
        }
        // The menu can be created after onStart's reload, so the enabled state is set here too.
        boolean isEnabled = getSearchState().selectedIds.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(isEnabled);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_resolve_selected_items) {
            // With nothing selected, the tap is consumed and nothing happens.
            if (getSearchState().selectedIds.size() > 0) {
                confirmSelection();
            }

            return true;
        } else if (id == android.R.id.home) {
            // Outside orphan mode, Up with a non-empty queue asks before leaving and consumes the
            // event. In every other case it falls through to the superclass.
            if (getSearchState().orphanId == null) {
                if (getSearchState().selectedIds != null && getSearchState().selectedIds.size() > 0) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.setTitle(R.string.have_items_in_queue_title);
                    builder.setMessage(R.string.have_items_in_queue_message);
                    builder.setNegativeButton(R.string.leave, new SelectDialogClickListener(this, 1));
                    builder.setPositiveButton(R.string.add_items, new SelectDialogClickListener(this, 2));
                    builder.show();
                    return true;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reloads every time the screen returns to the foreground, so the list reflects changes
        // made on the confirmation screens.
        this.reloadItems();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            Cursor cursor = this.adapter.cursor;
            if (cursor != null) {
                cursor.close();
            }
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.resultReceiver);
        // shutdown lets queries that were already submitted finish, but accepts no new ones.
        this.executor.shutdown();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a RESULT_OK reply to request code 0 that carries CommonListSettingsMSG. The
        // filter is replaced only if it differs, the list always reloads, and super runs
        // afterwards.
        if (resultCode == RESULT_OK && requestCode == 0 && data.hasExtra("com.belredex.obnerix.CommonListSettingsMSG")) {
            FilterSettings savedFilter = data.getParcelableExtra("com.belredex.obnerix.CommonListSettingsMSG");

            if (!savedFilter.equals(getSearchState().filter)) {
                getSearchState().filter = savedFilter;
            }
            reloadItems();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // The queue confirmation applies only outside orphan mode and only while something is
        // selected; otherwise back leaves at once.
        if (getSearchState().orphanId == null) {
            if (getSearchState().selectedIds != null && getSearchState().selectedIds.size() > 0) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle(R.string.have_items_in_queue_title);
                builder.setMessage(R.string.have_items_in_queue_message);
                builder.setNegativeButton(R.string.leave, new SelectDialogClickListener(this, 3));
                builder.setPositiveButton(R.string.add_items, new SelectDialogClickListener(this, 4));
                builder.show();
                return;
            }
        }

        super.onBackPressed();
    }

    public final void confirmSelection() {
        // In orphan mode, only the first id produced by iterating selectedIds is used.
        if (getSearchState().orphanId != null) {
            ItemIDStruct struct = null;

            if (getSearchState().selectedIds != null) {
                Iterator<ItemIDStruct> iterator = getSearchState().selectedIds.iterator();

                if (iterator.hasNext()) {
                    struct = iterator.next();
                }
            }

            if (struct != null) {
                int itemId = struct.itemId;
                boolean filterArticles = this.userSettings.filterLeadingArticles;
                // The filterLeadingArticles user setting is passed through to the record load.
                ItemListRecord listRecord = this.database.loadItemListRecord(itemId, filterArticles);

                String sql = "SELECT title FROM ownership WHERE id = " + getSearchState().orphanId;
                // The orphan's title is read directly from the ownership table for the warning
                // text. If rawQuery returns null, String.format prints "null" in its place.
                Cursor cursor = ownershipDatabase.rawQuery(sql);
                String orphanTitle = cursor != null ? cursor.getString(0) : null;
                h0_2.closeCursor(cursor);
                String message = String.format("Are you sure that your entry '%s' is the same as the entry '%s' in the database?", orphanTitle, listRecord.title);
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle("Warning");
                builder.setMessage(message);
                // The Yes handler receives the loaded listRecord.
                builder.setPositiveButton(R.string.literal_yes, new DialogClickHandler(this, 13, listRecord));
                builder.setNegativeButton(R.string.literal_no, new DialogDismissListener(9));
                builder.show();
            }
        }
        else if (getSearchState().selectedIds.size() == 1) {
            ArrayList<Integer> items = new ArrayList<>();
            for (ItemIDStruct struct : getSearchState().selectedIds) {
                items.add(struct.itemId);
            }
            // The queue is cleared and the confirm item disabled before the next screen starts, so
            // returning here shows an empty selection.
            getSearchState().selectedIds.clear();
            if (this.resolveMenuItem != null) {
                this.resolveMenuItem.setEnabled(false);
            }
            startActivity(SingleConfirmationView.createIntent(this, items,
                    (UserRecordTypes) getSearchState().recordType, getSearchState().dbType, null));
        }
        else if (this.getSearchState().selectedIds.size() > 1) {
            ArrayList<Integer> array = new ArrayList<>();
            for (ItemIDStruct itemIDS : getSearchState().selectedIds) {
                array.add(itemIDS.itemId);
            }
            getSearchState().selectedIds.clear();
            if (this.resolveMenuItem != null) {
                this.resolveMenuItem.setEnabled(false);
            }
            startActivity(BatchConfirmationView.createIntent(
                    this, array, (UserRecordTypes) getSearchState().recordType, getSearchState().dbType));
        }
    }

    public final void reloadItems() {
        // Built from the stored filter and query, so settings from earlier visits still apply.
        ItemTableParams params = ItemParamsFactory.createParams(this.getSearchState().filter, getSearchState().query);
        params.filters.categories = this.getSearchState().dbType.toDBWebsiteTypes();

        // The query runs on the executor thread rather than here, and this method carries on at
        // once to update the header and menu.
        PayloadAction itemQuery = new PayloadAction(this, 29, params);
        this.executor.submit(itemQuery);

        boolean inReport = getSearchState().fromReport;
        // fromReport is passed to filtersActive, so whether the header shows filters as active can
        // depend on where the screen was opened from.
        this.resultViews.setFiltersActive(params.filtersActive(inReport));
        updateSelectionCount();

        boolean shouldEnable = getSearchState().selectedIds.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(shouldEnable);
        }
    }

    /**
     * Outside orphan mode the subtitle shows the count, for example "3 " followed by the
     * selected_items string when three items are selected. In orphan mode the subtitle keeps the
     * orphan text set in onCreate.
     */
    public final void updateSelectionCount() {
        if (this.getSearchState().orphanId == null) {
            if (getSupportActionBar() != null) {
                String display = this.getSearchState().selectedIds.size() + " " + this.getResources().getString(R.string.selected_items);
                getSupportActionBar().setSubtitle(display);
            }
        }
        boolean isEnabled = getSearchState().selectedIds.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(isEnabled);
        }
    }

    /**
     * Reaches the default Activity back handling, skipping the queue confirmation in
     * onBackPressed; goBack and navigateBack use it for that.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
