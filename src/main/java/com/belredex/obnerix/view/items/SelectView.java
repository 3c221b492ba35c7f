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

import androidx.appcompat.app.j0_2;
import androidx.appcompat.app.v0;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.c_2;
import com.google.android.material.internal.h0_2;
import com.google.android.material.search.b_2;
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
import broadcast.BroadcastQueue;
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

/**
 * Screen for queuing items to add to a user list. When an orphan id is given, it instead picks the
 * one database entry that matches that orphan record. The state is static and shared by every
 * instance.
 */
public class SelectView extends GEAppCompatActivity {

    /**
     * reloadItems submits each load here, so loads run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final GameDatabaseHelper platformRegistry = GameDatabaseHelper.getInstance();
    public final AppSettings userSettings = AppSettings.getInstance();
    public final EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();
    public final OwnershipDatabase queryHelper = OwnershipDatabase.instance;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. Both must stay paired.
     */
    public final j0_2 resultReceiver = new j0_2(this, 10);

    public c_2 resultViews;
    public MenuItem resolveMenuItem;
    public ItemListAdapter adapter = null;

    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * Static, so the queue, filter and mode persist across instances unless onCreate overwrites
     * them.
     */
    public static b_2 searchState = new b_2(1);
    public static b_2 getSearchState() {
        if (searchState == null) {
            searchState = new b_2(1);
        }
        return searchState;
    }

    // Let the dialog listeners leave the screen without the queue confirmation in onBackPressed.
    public static void goBack(SelectView view) {
        view.superOnBackPressed();
    }

    /**
     * Same as goBack: leaves without the queue confirmation.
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
        // Read even when the extra is absent. Outside orphan mode the switch below throws
        // NullPointerException if this is null.
        getSearchState().c = (UserRecordTypes)intent.getSerializableExtra("com.belredex.obnerix.UserRecordTypeMSG");

        if (intent.hasExtra("com.belredex.obnerix.PlatformMSG")) {
            int value = intent.getIntExtra("com.belredex.obnerix.PlatformMSG", -1);
            if (value != -1) {
                getSearchState().f.platformIds = new ArrayList<>();
                getSearchState().f.platformIds.add(value);
            }
        }
        if (intent.hasExtra("com.belredex.obnerix.OrphanIDMSG")) {
            int value = intent.getIntExtra("com.belredex.obnerix.OrphanIDMSG", -1);
            // A negative id clears orphan mode. A missing extra keeps the previous value from the
            // shared state.
            getSearchState().d = value >= 0 ? Integer.valueOf(value) : null;
        }
        if (intent.hasExtra("com.belredex.obnerix.FromAdderMSG.FromPlatformReportMSG")) {
            getSearchState().b = intent.getBooleanExtra("com.belredex.obnerix.FromAdderMSG.FromPlatformReportMSG", false);
        }
        // Read even when the extra is absent. reloadItems calls toDBWebsiteTypes on it, so it must
        // be present.
        getSearchState().g = (DBTypes)intent.getSerializableExtra("com.belredex.obnerix.DatabaseTypeMSG");

        this.resultViews = new c_2(findViewById(android.R.id.content), new SearchTextWatcher(this));
        this.resultViews.c(getSearchState().e, false);

        Button clearQueueButton = (Button) this.resultViews.h;
        clearQueueButton.setVisibility(View.GONE);

        View bottomActionCell = findViewById(R.id.bottomToolbarActionLayout);
        bottomActionCell.setVisibility(View.GONE);

        ((TextView)this.resultViews.d).setOnClickListener(new SelectViewClickListener(this, 0));
        ((TextView)this.resultViews.e).setOnClickListener(new SelectViewClickListener(this, 1));

        recyclerView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty_view);
        LinearLayoutManager layoutManager= new LinearLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnTouchListener(new com.google.android.material.search.c_2(this, 3));

        // Orphan mode: the subtitle and search query become the orphan's title, and the platform
        // filter is narrowed to the orphan's platform.
        if (getSearchState().d != null) {
            OwnershipInfo record = l0_2.u(queryHelper, (Integer) getSearchState().d);
            String title = record.title;
            setTitle(R.string.orphan_match);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(getResources().getString(R.string.select_game_matching) + " " + title);
            }

            this.resultViews.c(title, true);
            getSearchState().e = title;

            if (getSearchState().f.platformIds != null) {
                getSearchState().f.platformIds.clear();
            } else {
                getSearchState().f.platformIds = new ArrayList<>();
            }
            getSearchState().f.platformIds.add(record.platformId); // platform ID
        }
        else {
            UserRecordTypes t = (UserRecordTypes) getSearchState().c;
            switch (t) {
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

        Button button = (Button) this.resultViews.g;
        button.setOnClickListener(new SelectViewClickListener(this, 2));

        if (ItemParamsFactory.isLowDiskSpace()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.space_needed_title);
            builder.setMessage(R.string.space_needed_message);
            builder.setPositiveButton(R.string.ok, new SelectDialogClickListener(this, 0));
            builder.show();
        }
        // A version of zero or below means the games data has not been downloaded yet.
        if (database.getVersion() <= 0) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.download_data_needed_title);
            builder.setMessage(R.string.download_data_needed_message);
            ((androidx.appcompat.app.AlertParams) builder.params).onDismissListener = new ScanDialogDismissListener(this, 3);
            builder.show();
        }

        BroadcastQueue manager = BroadcastQueue.getInstance(this);
        IntentFilter filter = AppVersionHelper.createFilter();
        manager.register(this.resultReceiver, filter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game_add_view, menu);
        this.resolveMenuItem = menu.findItem(R.id.action_resolve_selected_items);
        // Only orphan mode relabels the action as a confirmation. Otherwise it keeps the menu's
        // own title.
        if (getSearchState().d != null) {
            this.resolveMenuItem.setTitle(R.string.confirm);
        }
        boolean isEnabled = getSearchState().a.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(isEnabled);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_resolve_selected_items) {
            if (getSearchState().a.size() > 0) {
                confirmSelection();
            }

            return true;
        } else if (id == android.R.id.home) {
            // Outside orphan mode, a non-empty queue asks before leaving. Otherwise the click
            // falls through to the superclass.
            if (getSearchState().d == null) {
                if (getSearchState().a != null && getSearchState().a.size() > 0) {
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
        BroadcastQueue.getInstance(this).unregister(this.resultReceiver);
        this.executor.shutdown();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with RESULT_OK and a settings extra is handled. The list is reloaded even
        // when the returned filter is unchanged.
        if (resultCode == RESULT_OK && requestCode == 0 && data.hasExtra("com.belredex.obnerix.CommonListSettingsMSG")) {
            FilterSettings savedFilter = data.getParcelableExtra("com.belredex.obnerix.CommonListSettingsMSG");

            if (!savedFilter.equals(getSearchState().f)) {
                getSearchState().f = savedFilter;
            }
            reloadItems();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Same rule as the toolbar home button. The dialog's Leave button bypasses this prompt
        // through goBack.
        if (getSearchState().d == null) {
            if (getSearchState().a != null && getSearchState().a.size() > 0) {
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

    /**
     * Orphan mode confirms a match with the first selected entry. Otherwise, exactly one selection
     * opens the single confirmation screen and more than one opens the batch screen. An empty
     * queue does nothing.
     */
    public final void confirmSelection() {
        if (getSearchState().d != null) {
            ItemIDStruct struct = null;

            if (getSearchState().a != null) {
                Iterator<ItemIDStruct> iterator = getSearchState().a.iterator();

                if (iterator.hasNext()) {
                    struct = iterator.next();
                }
            }

            if (struct != null) {
                int count = struct.itemId;
                boolean filterArticles = this.userSettings.filterLeadingArticles;
                ItemListRecord listRecord = this.database.loadItemListRecord(count, filterArticles);

                // Loads the orphan's own title so the prompt can show it beside the database
                // entry's title.
                String sql = "SELECT title FROM ownership WHERE id = " + (Integer) getSearchState().d;
                Cursor cursor = queryHelper.rawQuery(sql);
                int index = 0;
                String orphanTitle = cursor != null ? cursor.getString(index) : null;
                h0_2.j(cursor);
                String message = String.format("Are you sure that your entry '%s' is the same as the entry '%s' in the database?", orphanTitle, listRecord.title);
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle("Warning");
                builder.setMessage(message);
                builder.setPositiveButton(R.string.literal_yes, new DialogClickHandler(this, 13, listRecord));
                builder.setNegativeButton(R.string.literal_no, new DialogDismissListener(9));
                builder.show();
            }
        }
        else if (getSearchState().a.size() == 1) {
            ArrayList<Integer> items = new ArrayList<>();
            for (ItemIDStruct struct : getSearchState().a) {
                items.add(struct.itemId);
            }
            // The queue is cleared before the next screen starts, so returning here shows no
            // selections and the confirm action is disabled.
            getSearchState().a.clear();
            if (this.resolveMenuItem != null) {
                this.resolveMenuItem.setEnabled(false);
            }
            startActivity(SingleConfirmationView.createIntent(this, items,
                    (UserRecordTypes) getSearchState().c, getSearchState().g, null));
        }
        else if (this.getSearchState().a.size() > 1) {
            ArrayList<Integer> array = new ArrayList<>();
            for (ItemIDStruct itemIDS : getSearchState().a) {
                array.add(itemIDS.itemId);
            }
            // The queue is cleared before the next screen starts, so returning here shows no
            // selections and the confirm action is disabled.
            getSearchState().a.clear();
            if (this.resolveMenuItem != null) {
                this.resolveMenuItem.setEnabled(false);
            }
            startActivity(BatchConfirmationView.createIntent(
                    this, array, (UserRecordTypes) getSearchState().c, getSearchState().g));
        }
    }

    public final void reloadItems() {
        // Uses the shared filter and query text. The database type must be non-null here.
        ItemTableParams params = ItemParamsFactory.createParams(this.getSearchState().f, getSearchState().e);
        params.filters.categories = this.getSearchState().g.toDBWebsiteTypes();

        v0 mListAdapter = new v0(this, 29, params);
        this.executor.submit(mListAdapter);

        boolean inReport = getSearchState().b;
        // The report flag is passed through to decide whether the filters count as active.
        this.resultViews.b(params.filtersActive(inReport));
        updateSelectionCount();

        boolean shouldEnable = getSearchState().a.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(shouldEnable);
        }
    }

    public final void updateSelectionCount() {
        // The subtitle shows the selection count only outside orphan mode, where it would
        // otherwise overwrite the orphan's title.
        if (this.getSearchState().d == null) {
            if (getSupportActionBar() != null) {
                String display = this.getSearchState().a.size() + " " + this.getResources().getString(R.string.selected_items);
                getSupportActionBar().setSubtitle(display);
            }
        }
        boolean isEnabled = getSearchState().a.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(isEnabled);
        }
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
