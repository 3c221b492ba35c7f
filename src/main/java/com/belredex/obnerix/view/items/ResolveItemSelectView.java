/*
 * Shows a searchable list of encyclopedia items so the user can pick the one that matches a
 * scanned barcode, and returns the chosen item's id to the caller as the activity result. onCreate
 * copies the launch extras into the static SearchState, builds a new FilterSettings from them and
 * wires up the filter header. onStart then calls refreshList, which queries the database on the
 * calling thread, swaps the adapter's cursor and redraws the header labels. The selection lives in
 * SearchState.selectedIds, and the confirm menu item is enabled only while that collection is
 * non-empty. Leaving the screen asks for confirmation unless a toolbar title extra was supplied.
 */
package com.belredex.obnerix.view.items;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.a2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.ListFilterHeader;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.DialogDismissListener;
import com.belredex.obnerix.view.CellType;
import com.belredex.obnerix.view.ScanDialogDismissListener;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import app.adapters.ItemListAdapter;
import app.filters.OrphanMode;
import gamedata.GameDatabaseHelper;
import app.listeners.ResolveDialogClickListener;
import app.listeners.ResolveItemClickListener;
import app.listeners.SearchState;
import app.listeners.SearchTextWatcher;

import dialogs.AlertDialogBuilder;

import params.ItemParamsFactory;

import java.util.ArrayList;

public class ResolveItemSelectView extends GEAppCompatActivity {

    public final EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();
    /**
     * Header that holds the search text and the platform, order, direction and count labels, all
     * of which refreshList fills in.
     */
    public ListFilterHeader resultViews;
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why later enable calls
     * check it first.
     */
    public MenuItem resolveMenuItem;
    /**
     * Created on the first refreshList and reused after that. It holds the current cursor, which
     * is closed when replaced or in onDestroy.
     */
    public ItemListAdapter adapter = null;

    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * Static, so it outlives each activity instance and is shared by every instance in the
     * process. Fields that onCreate does not rewrite, such as selectedIds, carry over from one
     * launch to the next.
     */
    public static SearchState searchState = new SearchState();
    /**
     * Rebuilds the state if the static field has been set to null, so callers never get null back.
     */
    public static SearchState getSearchState() {
        if (searchState == null) {
            searchState = new SearchState();
        }
        return searchState;
    }

    // Lets the dialog listeners leave the screen without the confirmation in onBackPressed.
    public static void goBack(ResolveItemSelectView view) {
        view.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_add_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Barcode Resolve");
        }

        Intent intent = getIntent();
        // A caller-supplied title also turns off the leave confirmation. The ascending flag is
        // what onBackPressed reads, and true means ask first.
        if (intent.hasExtra("com.belredex.obnerix.ToolbarTitleMSG")) {
            String value = intent.getStringExtra("com.belredex.obnerix.ToolbarTitleMSG");
            if (actionBar != null) {
                actionBar.setTitle(value);
            }
            getSearchState().ascending = false;
        }
        else {
            getSearchState().ascending = true;
        }
        if (intent.hasExtra("com.belredex.obnerix.ItemsIDSMSG")) {
            getSearchState().list = intent.getIntegerArrayListExtra("com.belredex.obnerix.ItemsIDSMSG");
        }
        if (intent.hasExtra("com.belredex.obnerix.SearchStringTypeMSG")) {
            getSearchState().query = intent.getStringExtra("com.belredex.obnerix.SearchStringTypeMSG");
            // Strips an English article from queries longer than five characters. For example,
            // "The Legend" loses its first four characters and becomes "Legend", and "Legend, The"
            // also becomes "Legend". A five-character query such as "The X" is left unchanged.
            if (getSearchState().query != null && getSearchState().query.length() > 5) {
                if (getSearchState().query.toLowerCase().startsWith("the ")) {
                    getSearchState().query = getSearchState().query.substring(4);
                }
                getSearchState().query = getSearchState().query.replace(", The", "");
            }
        }
        if (intent.hasExtra("com.belredex.obnerix.DatabaseTypeMSG")) {
            getSearchState().dbType = (DBTypes)intent.getSerializableExtra("com.belredex.obnerix.DatabaseTypeMSG");
        }

        if (intent.hasExtra("com.belredex.obnerix.PlatformMSG")) {
            // -1 is the default used when the extra holds no value, and it is ignored, so itemId
            // keeps whatever it already held.
            int value = intent.getIntExtra("com.belredex.obnerix.PlatformMSG", -1);
            if (value != -1) {
                getSearchState().itemId = value;
            }
        }

        if (intent.hasExtra("com.belredex.obnerix.CountryIDMSG")) {
            int value = intent.getIntExtra("com.belredex.obnerix.CountryIDMSG", -1);
            if (value != -1) {
                getSearchState().searchText = value;
            }
        }

        // The header wraps the root content view, and its text watcher is bound to this activity.
        this.resultViews = new ListFilterHeader(findViewById(android.R.id.content), new SearchTextWatcher(this));

        // The filter is rebuilt from defaults on every onCreate, so only the platform and country
        // ids passed in apply, not filters chosen on an earlier visit.
        getSearchState().filter = FilterSettings.createDefault();

        if (getSearchState().filter.platformIds == null) {
            getSearchState().filter.platformIds = new ArrayList<>();
        }
        else {
            getSearchState().filter.platformIds.clear();
        }
        // itemId holds the id from PlatformMSG and searchText the id from CountryIDMSG; each
        // becomes a one-element list in the filter.
        if (getSearchState().itemId != null) {
            getSearchState().filter.platformIds.add(getSearchState().itemId);
        }
        if (getSearchState().searchText != null) {
            getSearchState().filter.countryFilterIds = new ArrayList<>();
            getSearchState().filter.countryFilterIds.add(getSearchState().searchText);
        }


        // This screen has no queue to edit, so the header's edit button is hidden.
        Button clearQueueButton = (Button) resultViews.editButton;
        clearQueueButton.setVisibility(View.GONE);

        ((TextView)this.resultViews.orderLabel).setOnClickListener(new ResolveItemClickListener(this, 0));
        ((TextView)this.resultViews.directionLabel).setOnClickListener(new ResolveItemClickListener(this, 1));

        recyclerView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty_view);
        LinearLayoutManager layoutManager= new LinearLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnTouchListener(new a2_2(this, 1));

        resultViews.setSearchText(getSearchState().query, true);

        Button refineButton = findViewById(R.id.refineButton);
        refineButton.setOnClickListener(new ResolveItemClickListener(this, 2));


        // Each check shows its own dialog, so both can appear on the same launch after the list
        // setup above has run.
        if (ItemParamsFactory.isLowDiskSpace()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("Your system is low on disk space!");
            builder.setMessage("Your system is dangerously low on disk space. It's recommended that you free up memory on your device before adding games.");
            builder.setPositiveButton(R.string.ok, new ResolveDialogClickListener(this, 1));
            builder.show();
        }
        // A version of zero or less means the item database has not been downloaded yet.
        if (database.getVersion() <= 0) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("ShelfKeeper needs to download data!");
            builder.setMessage("The games database has not been downloaded yet.  You might need to connect to WiFi or you might need to just wait a minute!");
            ((androidx.appcompat.app.AlertParams) builder.params).onDismissListener = new ScanDialogDismissListener(this, 2);
            builder.show();
        }

        // The bottom action bar is not used on this screen.
        View bottomActionCell = findViewById(R.id.bottomToolbarActionLayout);
        bottomActionCell.setVisibility(View.GONE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game_add_view, menu);
        this.resolveMenuItem = menu.findItem(R.id.action_resolve_selected_items);
        this.resolveMenuItem.setTitle(R.string.confirm);
        // The menu can be created after onStart's refreshList, so the enabled state is also set
        // here from the current selection.
        boolean isEnabled = getSearchState().selectedIds.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(isEnabled);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it gets the same leave confirmation as the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_resolve_selected_items) {
            // Only the first id produced by iterating selectedIds is returned, even when several
            // are selected.
            if (getSearchState().selectedIds.size() > 0 && getSearchState().selectedIds != null && getSearchState().selectedIds.size() > 0) {
                Intent reply = new Intent();
                ItemIDStruct itemIDS = null;
                if (getSearchState().selectedIds != null) {
                    for (ItemIDStruct struct : getSearchState().selectedIds) {
                        itemIDS = struct;
                        break;
                    }
                }
                reply.putExtra("com.belredex.obnerix.ItemIDMSG", itemIDS.itemId);
                // The reply uses RESULT_FIRST_USER rather than RESULT_OK, with the item id under
                // ItemIDMSG.
                setResult(RESULT_FIRST_USER, reply);
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reloads every time the screen returns to the foreground, so changes made on other
        // screens show up.
        refreshList();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Closes the last cursor the adapter holds; earlier cursors were closed in refreshList as
        // they were replaced.
        if (this.adapter != null) {
            Cursor cursor = this.adapter.cursor;
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The flag was set in onCreate: false when a title extra was passed, otherwise true.
        boolean cancelOption = getSearchState().ascending;
        if (cancelOption) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("Leave barcode match?");
            builder.setMessage("Are you sure you want to leave without making a match? If you couldn't find your game, please consider adding it to www.shelfkeeper.example for the whole community!");
            builder.setPositiveButton("Leave", new ResolveDialogClickListener(this, 0));
            builder.setNegativeButton("Stay", new DialogDismissListener(8));
            builder.show();
        }
        else {
            super.onBackPressed();
        }
    }

    public final void refreshList() {
        String query;
        ArrayList<Integer> intList = getSearchState().list;

        // A non-empty id list takes precedence. The text query is blanked so that the results come
        // from the ids alone.
        if (intList != null && getSearchState().list.size() != 0) {
            query = "";
        }
        else {
            query = getSearchState().query;
        }

        FilterSettings filter = getSearchState().filter;
        ItemTableParams params = ItemParamsFactory.createParams(filter, query);
        // Assigned even when null or empty, because ItemParamsFactory only sees the filter and the
        // query.
        params.itemIDs = getSearchState().list;

        if (getSearchState().dbType != null) {
            params.filters.categories = getSearchState().dbType.toDBWebsiteTypes();
        }

        // When called from onStart or onActivityResult, this query runs on the main thread.
        Cursor newCursor = this.database.queryItems(params);

        if (this.adapter == null) {
            // The adapter is given the same selectedIds collection that the menu checks.
            this.adapter = new ItemListAdapter(this, newCursor, getSearchState().selectedIds, CellType.ListCellLarge,
                    new androidx.appcompat.app.ItemRowClickListener(this, 9), null, getSearchState().dbType, null);
            this.recyclerView.setAdapter(this.adapter);
        }
        else {
            Cursor cursor = this.adapter.cursor;
            // The old cursor is closed only if it is a different object, so a cursor that is
            // handed back again is never closed while in use.
            if (newCursor != cursor && cursor != null) {
                cursor.close();
            }
            this.adapter.cursor = newCursor;
            this.adapter.selectedIds = getSearchState().selectedIds;
            this.adapter.notifyDataSetChanged();
        }

        // With no rows, the list is hidden and the resolver hint is shown in its place.
        boolean emptyCursor = this.adapter == null || this.adapter.getItemCount() == 0;
        this.recyclerView.setVisibility(emptyCursor ? View.GONE : View.VISIBLE);
        this.emptyView.setVisibility(emptyCursor ? View.VISIBLE : View.GONE);
        this.emptyView.setText(R.string.resolver_brief);

        // Passing false gives the plain filtersActive check for this screen.
        this.resultViews.setFiltersActive(params.filtersActive(false));

        ListFilterHeader views = this.resultViews;


        String txt;
        // A non-empty filter query is shown as the label. Otherwise one platform id shows that
        // platform's name, two or more show "Mixed Platforms", and none shows "All Platforms".
        if (getSearchState().filter.query != null && getSearchState().filter.query.length() > 0) {
            txt = getSearchState().filter.query;
        }
        else {
            int size = getSearchState().filter.platformIds == null ? 0 : getSearchState().filter.platformIds.size();
            if (size == 1) {
                txt = GameDatabaseHelper.getInstance().getPlatform(getSearchState().filter.platformIds.get(0)).name;
            }
            else if (size > 1) {
                txt = "Mixed Platforms";
            }
            else if (size == 0) {
                txt = "All Platforms";
            }
            else {
                txt = "";
            }
        }
        if (getSearchState().filter.orphanMode == OrphanMode.Orphans) {
            txt = d_2.concat(txt, " (Orphans)");
        }

        ((TextView)views.platformLabel).setText(txt);

        txt = l0_2.orderByLabel(getSearchState().filter.orderBy);
        ((TextView)views.orderLabel).setText(txt);

        //~ directionButton
        txt = getSearchState().filter.ascending ? "▲" : "▼";
        ((TextView)views.directionLabel).setText(txt);

        views = this.resultViews;
        // Counts the rows the adapter reports, or 0 if no adapter exists yet.
        txt = String.format("Items Shown: %d", this.adapter == null ? 0 : this.adapter.getItemCount());
        ((TextView)views.countLabel).setText(txt);

        // Keeps the confirm item in step with the selection after each reload.
        boolean hasSelection = getSearchState().selectedIds.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(hasSelection);
        }

        boolean isEnabled = getSearchState().selectedIds.size() > 0;
        if (this.resolveMenuItem != null) {
            this.resolveMenuItem.setEnabled(isEnabled);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request code 0 that carries CommonListSettingsMSG is handled.
        // The filter is replaced only if it differs, but the list reloads either way.
        if (resultCode == RESULT_OK && requestCode == 0 && data.hasExtra("com.belredex.obnerix.CommonListSettingsMSG")) {
            FilterSettings savedFilter = data.getParcelableExtra("com.belredex.obnerix.CommonListSettingsMSG");

            if (!savedFilter.equals(getSearchState().filter)) {
                getSearchState().filter = savedFilter;
            }
            refreshList();
        }
    }

    /**
     * Reaches the default Activity back handling, skipping the confirmation in onBackPressed;
     * goBack uses it for that.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
