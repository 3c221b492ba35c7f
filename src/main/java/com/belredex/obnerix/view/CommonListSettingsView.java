/*
 * Lets the user edit a FilterSettings object for one list screen and returns it as the activity
 * result. onCreate reads the settings and screen flags from the launching intent and queries the
 * encyclopedia or ownership database for the platforms, countries and release types behind the
 * list. It then hides option sections that cannot apply and attaches a listener holding this
 * activity to each control. bindFilters runs every update*Label method once and sets the widgets
 * from the settings. applySettings copies the last widget states in, puts the settings in the
 * result intent and finishes.
 */
package com.belredex.obnerix.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import common.AppContextHolder;

import e0.ContextCompat;

import app.filters.OrphanMode;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.PlatformFilterOption;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.DigitalPhysicalOptions;
import com.belredex.obnerix.database.descriptors.MissingOptions;
import com.belredex.obnerix.database.descriptors.PlatformGroupTypes;
import com.belredex.obnerix.database.descriptors.PlayedOptions;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import models.CountryInfo;
import models.MetacriticInfo;
import models.PlatformGroup;
import models.PlatformInfo;

import tags.TagRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Settings screen activity; its state lives in the public fields below, so the listener objects
 * built with this activity can read and change them.
 */
public class CommonListSettingsView extends GEAppCompatActivity implements PlatformFilterHost {

    /**
     * Value of ownershipMask.getValue() that means no ownership bits are set; the status and
     * components labels mention the mask only when it differs from this.
     */
    public static final int DEFAULT_FLAG = 0;

    public TextView orderingHeaderText;
    public TextView filtersStatusText;
    public TextView tagsFilterLabel;

    public RadioButton descendingButton;
    public RadioButton ascendingButton;
    public RadioButton playingAllButton;
    public RadioButton playingNotButton;
    public RadioButton playingButton;
    public RadioButton ownedButton;
    public RadioButton missingButton;
    public RadioButton normalModeButton;
    public RadioButton orphansModeButton;
    public RadioButton digitalPhysicalAllButton;
    public RadioButton physicalButton;
    public RadioButton digitalButton;

    public Button orderByButton;
    public Button resetFiltersButton;

    public LinearLayout numberOfPlayersLayout;
    public LinearLayout digitalPhysicalOptionsLayout;

    public TextView numberOfPlayersText;
    public TextView playedFilterLabel;
    public TextView componentsFilterLabel;
    public TextView ownershipModeText;
    public TextView digitalPhysicalFilterLabel;

    public LinearLayout playedOptionsLayout;
    public LinearLayout componentsOptionsLayout;
    public LinearLayout tagsOptionsLayout;
    public LinearLayout duplicatesOptionsLayout;

    public SegmentedGroup ascDescGroup;
    public SegmentedGroup digitalPhysicalGroup;
    public SegmentedGroup modeGroup;

    public SwitchMaterial enableDuplicatesSwitch;

    public SegmentedGroup ownedMissingGroup;

    /**
     * Shared lookup of platform groups, platforms, countries, genres and release types by id, used
     * to turn filter ids into names for the labels.
     */
    public final gamedata.GameDatabaseHelper lookupCache = gamedata.GameDatabaseHelper.getInstance();

    /**
     * Settings being edited, read from the launching intent in onCreate and returned under the
     * same extra key; every label method reads it, so it must be non-null before bindFilters runs.
     */
    public FilterSettings filterSettings;

    /**
     * Set from intent extras; when either is true the list view type is not read, several sections
     * are hidden and the title names the barcode or batch flow instead of a list.
     */
    public boolean fromBarcodeResolve = false;
    public boolean fromAdder = false;

    /**
     * Category family of the list; anything other than Games, including null, counts as a non-game
     * list, and its website types form the category filter of the country and release type
     * queries.
     */
    public DBTypes databaseTypes = null;
    /**
     * Which ownership records the list shows; when null, or when fromAdder is true, the country
     * and release type queries read the encyclopedia database instead of the ownership one.
     */
    public com.belredex.obnerix.database.descriptors.UserRecordTypes userRecordType = null;
    public ObnerixEnums.CommonListViewTypes listViewType = null;

    /**
     * Platform ids that have records of the list's kind, filled only for Collection, Wishlist and
     * ForSale lists; it stays null otherwise, and then no platform group button is hidden.
     */
    public HashSet viewItemIds = null;
    
    /**
     * Each flag is true when none of its group's platform ids appears in viewItemIds; a true flag
     * removes the matching quick platform filter button.
     */
    public boolean consoleHidden = false;
    public boolean handheldHidden = false;
    public boolean computerHidden = false;

    /**
     * Distinct countries and release types in the data behind this list; a loaded size of 0 or 1
     * hides the matching section, while null leaves it visible.
     */
    public HashSet countryIds = null;
    public ArrayList releaseTypeIds = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The intent must carry extras, as the bundle is used without a null check; the parcelable
        // is the object every later method reads and edits.
        this.filterSettings = bundle.getParcelable("com.belredex.obnerix.CommonListSettingsMSG");

        if(intent.hasExtra("com.belredex.obnerix.FromBarcodeResolveMSG")) {
            this.fromBarcodeResolve = intent.getBooleanExtra("com.belredex.obnerix.FromBarcodeResolveMSG", false);
        }
        if(intent.hasExtra("com.belredex.obnerix.FromAdderMSG")) {
            this.fromAdder = getIntent().getBooleanExtra("com.belredex.obnerix.FromAdderMSG", false);
        }

        // Read without a has-extra check; a missing extra gives null, which isNonGameList treats
        // as a non-game list.
        this.databaseTypes = (DBTypes)(intent.getSerializableExtra("com.belredex.obnerix.DatabaseTypeMSG"));
        if(intent.hasExtra("com.belredex.obnerix.UserRecordTypeMSG")) {
            userRecordType = (UserRecordTypes) (intent.getSerializableExtra("com.belredex.obnerix.UserRecordTypeMSG"));
        }
        // Only regular list screens send a list view type; for the adder and barcode flows
        // listViewType stays null, which makes every later listViewType comparison false.
        if(!(fromAdder || fromBarcodeResolve)) {
            this.listViewType = (ObnerixEnums.CommonListViewTypes)
                    (bundle.getSerializable("com.belredex.obnerix.ListViewTypeMSG"));
        }
        // Each load runs on its own so one failure does not stop the others; a
        // NullPointerException, for example from switching on a null listViewType in
        // loadViewItemIds, leaves that field null.
        try {
            this.viewItemIds = loadViewItemIds();
        }
        catch(NullPointerException e) {
            e.printStackTrace();
        }

        try {
            this.countryIds = loadCountryIds();
        }
        catch(NullPointerException e) {
            e.printStackTrace();
        }

        try {
            this.releaseTypeIds = loadReleaseTypeIds();
        }
        catch(NullPointerException e) {
            e.printStackTrace();
        }

        // Example: viewItemIds {12} with console group ids [10, 12] gives consoleHidden false, so
        // the console button stays; a handheld group of [20, 21] gives handheldHidden true.
        if(this.viewItemIds != null) {
            PlatformGroup consolePlatforms =
                    this.lookupCache.getPlatformGroup(PlatformGroupTypes.Console.getValue());
            this.consoleHidden = !(containsAny(
                    consolePlatforms.getPlatformIds(), viewItemIds));

            PlatformGroup handheldPlatforms =
                    this.lookupCache.getPlatformGroup(PlatformGroupTypes.Handheld.getValue());
            this.handheldHidden = !(containsAny(
                    handheldPlatforms.getPlatformIds(), viewItemIds));

            PlatformGroup computerPlatforms =
                    this.lookupCache.getPlatformGroup(PlatformGroupTypes.Computer.getValue());
            this.computerHidden = !(containsAny(
                    computerPlatforms.getPlatformIds(), viewItemIds));
        }

        this.resetFiltersButton = (Button) findViewById(R.id.resetFiltersButton);

        this.orderingHeaderText = (TextView) findViewById(R.id.orderingOptionsHeaderTextView);
        this.orderByButton = (Button)findViewById(R.id.orderByOptionsButton);

        this.ascDescGroup = (SegmentedGroup) findViewById(R.id.ascendingDescendingSegementedGroup);
        this.ascendingButton = (RadioButton) findViewById(R.id.ascendingButton);
        this.descendingButton = (RadioButton) findViewById(R.id.descendingButton);

        this.filtersStatusText = (TextView)findViewById(R.id.filtersStatusTextView);
        this.numberOfPlayersText = (TextView)findViewById(R.id.numberOfPlayersOptionsTextView);
        this.numberOfPlayersLayout = (LinearLayout)findViewById(R.id.numberOfPlayersOptionsLayout);
        this.playedFilterLabel = (TextView) findViewById(R.id.playedFilterLabelTextView);
        this.ownershipModeText = (TextView)findViewById(R.id.ownershipModeOptionsTextView);
        this.playedOptionsLayout = (LinearLayout)findViewById(R.id.playedOptionsLayout);

        this.playingAllButton = (RadioButton) findViewById(R.id.playingAllButton);
        this.playingNotButton = (RadioButton) findViewById(R.id.playingNotButton);
        this.playingButton = (RadioButton) findViewById(R.id.playingButton);

        this.ownedMissingGroup = (SegmentedGroup) findViewById(R.id.ownedMissingSegementedGroup);
        this.ownedButton = (RadioButton) findViewById(R.id.ownedButton);
        this.missingButton = (RadioButton) findViewById(R.id.missingButton);

        this.componentsFilterLabel = (TextView)findViewById(R.id.componentsFilterLabelTextView);
        this.componentsOptionsLayout = (LinearLayout)findViewById(R.id.componentsOptionsLayout);
        
        this.digitalPhysicalFilterLabel = (TextView)findViewById(R.id.digitalPhysicalFilterLabelTextView);
        this.digitalPhysicalOptionsLayout = (LinearLayout)findViewById(R.id.digitalPhysicalOptionsLayout);

        this.digitalPhysicalGroup = (SegmentedGroup) findViewById(R.id.digitalPhysicalSegementedGroup);
        this.digitalPhysicalAllButton = (RadioButton) findViewById(R.id.digitalPhysicalAllButton);
        this.physicalButton = (RadioButton) findViewById(R.id.digitalPhysicalPhysicalButton);
        this.digitalButton = (RadioButton) findViewById(R.id.digitalPhysicalDigitalButton);

        this.duplicatesOptionsLayout = (LinearLayout) findViewById(R.id.duplicatesOptionsLayout);
        this.enableDuplicatesSwitch = (SwitchMaterial) findViewById(R.id.enableDuplicatesOnlySwitch);

        this.tagsFilterLabel = (TextView) findViewById(R.id.tagsFilterLabelTextView);
        this.tagsOptionsLayout = (LinearLayout) findViewById(R.id.tagsOptionsLayout);

        this.modeGroup = (SegmentedGroup) findViewById(R.id.modeOptionsSegmentedGroup);
        this.normalModeButton = (RadioButton) findViewById(R.id.normalModeButton);
        this.orphansModeButton = (RadioButton) findViewById(R.id.orphansModeButton);

        // toVisibility(true) means hide, so each boolean here is the condition for removing a
        // section: platform options go on a platform report and genres go for non-game lists.
        boolean platformReport = this.listViewType == ObnerixEnums.CommonListViewTypes.PlatformReport;
        findViewById(R.id.platformOptionsLayout)
                .setVisibility(toVisibility(platformReport));

        boolean isNonGameList = isNonGameList();
        findViewById(R.id.genresOptionsLayout)
                .setVisibility(toVisibility(isNonGameList));

        boolean hideReleaseTypeOptions = isNonGameList();

        // Example: release type ids [1] hide the section, [1, 3] show it, and a null list from a
        // failed load shows it; non-game lists hide it regardless.
        hideReleaseTypeOptions = hideReleaseTypeOptions || (
                this.releaseTypeIds != null && this.releaseTypeIds.size() <= 1
        );

        findViewById(R.id.releaseTypeOptionsLayout)
                .setVisibility(toVisibility(hideReleaseTypeOptions));

        // Same rule for countries: a set of 0 or 1 ids hides the section and a null set keeps it.
        boolean hideCountryOptions = this.countryIds != null && this.countryIds.size() <= 1;

        findViewById(R.id.countryOptionsLayout)
                .setVisibility(toVisibility(hideCountryOptions));

        // Player count options are hidden for non-game lists, the barcode flow and wishlists; the
        // adder flow keeps them, unlike the played and components sections below.
        if(isNonGameList() || fromBarcodeResolve || (
                this.listViewType != null && this.listViewType == ObnerixEnums.CommonListViewTypes.Wishlist)) {
            numberOfPlayersText.setVisibility(toVisibility(true));
            numberOfPlayersLayout.setVisibility(toVisibility(true));
        }

        if(isNonGameList() || fromBarcodeResolve || fromAdder || (
                this.listViewType != null && this.listViewType == ObnerixEnums.CommonListViewTypes.Wishlist)) {
            playedOptionsLayout.setVisibility(toVisibility(true));
        }

        // Components options are hidden in the same cases as played options plus the encyclopedia
        // list.
        if(isNonGameList() || fromBarcodeResolve || fromAdder || (
                this.listViewType != null && this.listViewType == ObnerixEnums.CommonListViewTypes.Wishlist) || (
                this.listViewType != null && this.listViewType == ObnerixEnums.CommonListViewTypes.Encyclopedia)) {
            componentsOptionsLayout.setVisibility(toVisibility(true));
        }

        // Passing true hides both, so the ownership mode text and mode group are gone on every
        // screen; applySettings still reads the mode buttons, which keep the state bindFilters
        // gave them.
        ownershipModeText.setVisibility(toVisibility(true));
        modeGroup.setVisibility(toVisibility(true));

        // Every FilterClickListener made here gets a distinct integer code; the 21 codes 0 to 20
        // are each used once, so a new control needs an unused one.
        this.orderByButton.setOnClickListener(new FilterClickListener(this, 0));

        this.resetFiltersButton.setOnClickListener(new FilterClickListener(this, 11));

        this.enableDuplicatesSwitch.setOnClickListener(new FilterClickListener(this, 14));

        Button clearPlatformsButton = (Button) findViewById(R.id.clearPlatformOptionsButton);
        Button filterByManufacturerButton = (Button) findViewById(R.id.filterByManufacturerButton);
        Button filterByTypeButton = (Button) findViewById(R.id.filterByTypeButton);
        Button filterToConsoleButton = (Button) findViewById(R.id.filterToConsoleButton);
        Button filterToHandheldButton = (Button) findViewById(R.id.filterToHandheldButton);
        Button filterToComputerButton = (Button) findViewById(R.id.filterToComputerButton);
        
        // All six platform buttons share code 3 and differ only in the PlatformFilterOption they
        // pass.
        clearPlatformsButton.setOnClickListener(new androidx.appcompat.widget.PlatformClickListener(this, 3,
                PlatformFilterOption.Clear));
        filterByManufacturerButton.setOnClickListener(new androidx.appcompat.widget.PlatformClickListener(this, 3,
                PlatformFilterOption.ByManufacturer));
        filterByTypeButton.setOnClickListener(new androidx.appcompat.widget.PlatformClickListener(this, 3,
                PlatformFilterOption.ByType));
        filterToConsoleButton.setOnClickListener(new androidx.appcompat.widget.PlatformClickListener(this, 3,
                PlatformFilterOption.ByConsole));
        filterToHandheldButton.setOnClickListener(new androidx.appcompat.widget.PlatformClickListener(this, 3,
                PlatformFilterOption.ByHandheld));
        filterToComputerButton.setOnClickListener(new androidx.appcompat.widget.PlatformClickListener(this, 3,
                PlatformFilterOption.ByComputer));

        if(this.consoleHidden) {
            filterToConsoleButton.setVisibility(View.GONE);
        }
        if(this.handheldHidden) {
            filterToHandheldButton.setVisibility(View.GONE);
        }
        if(this.computerHidden) {
            filterToComputerButton.setVisibility(View.GONE);
        }
        // The digital/physical section stays only on collection-type lists reached normally that
        // hold games; the null check keeps isCollection from being called on a null listViewType.
        if (!(listViewType != null && this.listViewType.isCollection()) || fromAdder || fromBarcodeResolve ||
            isNonGameList()) {
            digitalPhysicalOptionsLayout.setVisibility(View.GONE);
        }

        // Duplicates and tags use the same rule without the game-list condition, so non-game
        // collections keep them.
        if (!(listViewType != null && this.listViewType.isCollection()) || fromAdder || fromBarcodeResolve) {
            duplicatesOptionsLayout.setVisibility(View.GONE);
        }

        if (!(listViewType != null && this.listViewType.isCollection()) || fromAdder || fromBarcodeResolve) {
            tagsOptionsLayout.setVisibility(View.GONE);
        }

        Button clearCountryButton = (Button) findViewById(R.id.clearCountryOptionsButton);
        Button filterCountryButton = (Button) findViewById(R.id.filterCountryButton);

        clearCountryButton.setOnClickListener(
                new FilterClickListener(this, 15));
        filterCountryButton.setOnClickListener(
                new FilterClickListener(this, 16));

        Button clearReleaseTypeButton = (Button) findViewById(R.id.clearReleaseTypeOptionsButton);
        Button filterReleaseTypeButton = (Button) findViewById(R.id.filterReleaseTypeButton);

        clearReleaseTypeButton.setOnClickListener(
                new FilterClickListener(this, 17));
        filterReleaseTypeButton.setOnClickListener(
                new FilterClickListener(this, 18));

        Button clearGenreButton = (Button) findViewById(R.id.clearGenreOptionsButton);
        Button filterGenreButton = (Button) findViewById(R.id.filterGenreButton);
        
        clearGenreButton.setOnClickListener(
                new FilterClickListener(this, 19));
        filterGenreButton.setOnClickListener(
                new FilterClickListener(this, 20));

        Button clearNumberOfPlayersFiltersButton =
                (Button) findViewById(R.id.clearNumberOfPlayersOptionsButton);
        RangeSlider filterNumberOfPlayersRangeBar = (RangeSlider)
                findViewById(R.id.filterNumberOfRangeBar);
        
        // Clearing the player range uses its own listener, which is handed the slider itself.
        clearNumberOfPlayersFiltersButton.setOnClickListener(new RangeClearListener(
                this, filterNumberOfPlayersRangeBar));

        Button clearPlayedFiltersButton = (Button) findViewById(R.id.clearPlayedOptionsButton);
        Button filterPlayedButton = (Button) findViewById(R.id.filterPlayedButton);
        
        clearPlayedFiltersButton.setOnClickListener(new FilterClickListener(this, 1));
        filterPlayedButton.setOnClickListener(new FilterClickListener(this, 2));
        
        this.playingAllButton.setOnClickListener(new FilterClickListener(this, 3));
        this.playingNotButton.setOnClickListener(new FilterClickListener(this, 4));
        this.playingButton.setOnClickListener(new FilterClickListener(this, 5));

        Button clearComponentsFiltersButton = (Button) findViewById(R.id.clearComponentsOptionsButton);
        Button filterComponentsButton = (Button) findViewById(R.id.filterComponentsButton);

        clearComponentsFiltersButton.setOnClickListener(new FilterClickListener(this, 6));
        filterComponentsButton.setOnClickListener(new FilterClickListener(this, 7));

        Button clearTagsFiltersButton = (Button) findViewById(R.id.clearTagsOptionsButton);
        Button filterTagsButton = (Button) findViewById(R.id.filterTagsButton);

        clearTagsFiltersButton.setOnClickListener(new FilterClickListener(this, 8));
        filterTagsButton.setOnClickListener(new FilterClickListener(this, 9));

        this.digitalPhysicalAllButton.setOnClickListener(new FilterClickListener(this, 10));
        this.physicalButton.setOnClickListener(new FilterClickListener(this, 12));
        this.digitalButton.setOnClickListener(new FilterClickListener(this, 13));

        // The flow name wins over the list type for the window title; a list type outside these
        // five cases leaves titleValue null.
        if(fromBarcodeResolve) {
            setTitle("Barcode Resolve");
        }
        else if(fromAdder) {
            setTitle(R.string.batch_add);
        }
        else if(this.listViewType != null) {
            String titleValue = null;

            switch(listViewType) {
                case Collection:
                    titleValue = getResources().getString(R.string.collection);
                    break;
                case ForSale:
                    titleValue = getResources().getString(R.string.trade);
                    break;
                case Wishlist:
                    titleValue = getResources().getString(R.string.wishlist);

                    break;
                case Encyclopedia:
                    titleValue = getResources().getString(R.string.encyclopedia);
                    break;
                case PlatformReport:
                    titleValue = getResources().getString(R.string.report);
                    break;
            }

            setTitle(titleValue);
        }

        // The action bar title is then set to the settings string, so in the bar it replaces the
        // title chosen above.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings);
        }

        // Runs last because it uses the views found above and the listeners attached here.
        bindFilters();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Marks this activity as started in TagRepository; onStop clears the mark, so the two
        // calls stay paired across every start and stop.
        TagRepository.setActivityStarted(this, true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        TagRepository.setActivityStarted(this,false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_game_list_settings_view, menu);
        // Returning true makes Android show the inflated menu.
        return true;
    }

    /**
     * The public void (MenuItem) signature is the shape Android requires for a menu item's
     * android:onClick handler. Only ascending, duplicatesOnly and orphanMode are copied from widgets
     * here. The other fields were already changed on filterSettings by the listeners.
     */
    public void applySettings(MenuItem item) {
        this.filterSettings.ascending = this.ascendingButton.isChecked();

        this.filterSettings.duplicatesOnly = this.enableDuplicatesSwitch.isChecked();

        // If neither mode button is checked, orphanMode keeps the value it arrived with.
        if(this.normalModeButton.isChecked()) {
            this.filterSettings.orphanMode = OrphanMode.Normal;
        }
        else if(this.orphansModeButton.isChecked()) {
            this.filterSettings.orphanMode = OrphanMode.Orphans;
        }

        // The result uses the same extra key onCreate read, so the caller unpacks it the same way;
        // finish then returns to the caller with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", this.filterSettings);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Picks the source by the same test as loadReleaseTypeIds: the encyclopedia items table for
     * the adder flow or when there is no user record type, otherwise the ownership table limited
     * to that record type. Both queries limit category_id to the list built from databaseTypes,
     * placed straight after IN. DISTINCT makes the set size the number of different countries,
     * which onCreate compares with 1.
     */
    public final HashSet loadCountryIds() {

        HashSet retval = null;

        AbstractDatabaseHelper database = null;
        ArrayList idList = null;
        String selectString = null;

        if(this.fromAdder || this.userRecordType == null) {
            database = EncyclopediaDatabase.getInstance();
            // Locale.US keeps formatted numbers in ASCII digits whatever the device locale, so the
            // SQL stays valid.
            selectString = String.format(Locale.US,
                    "SELECT DISTINCT country_id from items WHERE category_id IN %s",
                    DBWebsiteTypes.toString(this.databaseTypes.toDBWebsiteTypes()));
        }
        else {
            database = OwnershipDatabase.instance;
            selectString = String.format(Locale.US,
                    "SELECT DISTINCT country_id from ownership WHERE user_record_type = %d " +
                    "AND category_id IN %s",
                    this.userRecordType.getValue(),
                    DBWebsiteTypes.toString(this.databaseTypes.toDBWebsiteTypes()));
        }

        idList = com.google.android.material.internal.h0_2.readIntColumn(database.rawQuery(selectString));

        retval = new HashSet<Integer>(idList);

        return retval;
    }

    /**
     * Each of the three list types asks for platform ids having ownership records of the matching
     * UserRecordTypes within databaseTypes; a null result becomes an empty set, and any other list
     * type returns null. An empty set hides all three group buttons, while null hides none.
     */
    public final HashSet loadViewItemIds() {
        HashSet retval = null;
        ArrayList idList = null;

        switch(this.listViewType) {
            case Collection:
                idList = com.google.android.play.core.assetpacks.l0_2.platformIdsWithRecords(
                        OwnershipDatabase.instance, this.databaseTypes,
                        UserRecordTypes.Owned);
                retval = new HashSet<Integer>();

                if(idList != null) {
                    retval.addAll(idList);
                }

                break;
            case Wishlist:
                idList = com.google.android.play.core.assetpacks.l0_2.platformIdsWithRecords(
                        OwnershipDatabase.instance, this.databaseTypes,
                        UserRecordTypes.Wishlist);
                retval = new HashSet<Integer>();

                if(idList != null) {
                    retval.addAll(idList);
                }

                break;
            case ForSale:
                idList = com.google.android.play.core.assetpacks.l0_2.platformIdsWithRecords(
                        OwnershipDatabase.instance, this.databaseTypes,
                        UserRecordTypes.ForSale);
                retval = new HashSet<Integer>();

                if(idList != null) {
                    retval.addAll(idList);
                }

                break;

        }

        return retval;
    }

    /**
     * Without an ownership context every release type in the encyclopedia counts, sorted by id.
     * Otherwise the ownership database attaches the encyclopedia file as itemdb and selects the
     * distinct release types of items in the list's categories that have ownership records of
     * userRecordType.
     */
    public final ArrayList loadReleaseTypeIds() {
        ArrayList retval = null;
        AbstractDatabaseHelper database = null;
        String sql = null;

        if(this.fromAdder || this.userRecordType == null) {
            sql = "SELECT id FROM release_types ORDER BY id";
            database = EncyclopediaDatabase.getInstance();

            retval = com.google.android.material.internal.h0_2.readIntColumn(database.rawQuery(sql));

            return retval;
        }

        database = OwnershipDatabase.instance;

        // The ownership database is joined with the item database to read release types
        String itemPath = String.format(Locale.US, "ATTACH DATABASE '%s' as 'itemdb'", EncyclopediaDatabase.getDatabasePath());
        sql = String.format(Locale.US,
                "SELECT DISTINCT release_type_id FROM itemdb.items " +
                "WHERE itemdb.items.category_id IN %s AND itemdb.items.id IN " +
                "(SELECT item_id FROM ownership WHERE user_record_type = %d) " +
                "ORDER BY release_type_id",
                DBWebsiteTypes.toString(this.databaseTypes.toDBWebsiteTypes()),
                this.userRecordType.getValue());

        // The ATTACH statement is passed along with the select because the select reads
        // itemdb.items, which exists only once the file is attached.
        retval = com.google.android.material.internal.h0_2.readIntColumn(database.queryAfterStatements(sql, Collections.singletonList(itemPath)));

        return retval;
    }

    /**
     * Elements of ids must be Integer, because of the cast and unboxing. The int is boxed back
     * for contains, so the set must also hold Integer values. A Long set would never match.
     * Example: ids [3, 7] with set {7} gives true. A null argument or empty list gives false.
     */
    public static boolean containsAny(ArrayList ids, Set idSet) {
        if ((ids != null) && (idSet != null)) {

            for (Iterator iterator = ids.iterator(); iterator.hasNext();) {

                int i = ((Integer) iterator.next()).intValue();
                if (idSet.contains(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inverted mapping: true gives GONE and false gives VISIBLE, so callers pass the hide
     * condition. Example: toVisibility(isNonGameList()) on a Games list gives VISIBLE.
     */
    public static int toVisibility(boolean value) {
        return value ? View.GONE : View.VISIBLE;
    }

    /**
     * A null databaseTypes also counts as non-game, since only an exact Games match returns false.
     */
    public final boolean isNonGameList() {
        return this.databaseTypes != DBTypes.Games;
    }

    /**
     * A missing filter takes precedence over the ownership mask, so at most one of them is shown.
     * Example: missingOption Invalid and a mask of value 0 give COMPONENTS FILTER: NOT SET; a
     * nonzero mask with exactOwnership adds EXACT after the mask text.
     */
    public final void updateComponentsLabel() {
        String labelText = null;

        if(this.filterSettings.missingOption != null &&
                this.filterSettings.missingOption != MissingOptions.Invalid) {
            labelText = "Missing Filter: " +
                    this.filterSettings.missingOption;
        }
        else if(this.filterSettings.ownershipMask != null &&
                this.filterSettings.ownershipMask.getValue() != DEFAULT_FLAG) {
            labelText = "Owned Filter: " +
                    this.filterSettings.ownershipMask.toLongString() +
                    (this.filterSettings.exactOwnership ? " exact" : "");
        }
        else {
            labelText = "Components Filter: Not Set";
        }

        labelText = labelText.toUpperCase();

        CommonListSettingsView.this.componentsFilterLabel.setText(labelText);
    }

    /**
     * One id is looked up by name and shows ??? when the lookup returns null; two or more show
     * MULTIPLE, and an empty or null list shows ANY.
     */
    public final void updateCountryLabel() {
        String labelText = "";

        if(this.filterSettings.countryFilterIds != null &&
                this.filterSettings.countryFilterIds.size() > 0) {

            String countryName = null;

            if (this.filterSettings.countryFilterIds.size() == 1) {
                int countryId = this.filterSettings.countryFilterIds.get(0);

                CountryInfo countryData = this.lookupCache.getCountry(countryId);
                countryName = countryData == null ? "???" : countryData.name;
            } else {
                countryName = "Multiple";
            }

            labelText = labelText + "Country Filter: " + countryName;
        }
        else {
            labelText = labelText + "Country Filter: Any";
        }

        labelText = labelText.toUpperCase();

        TextView textView = (TextView) findViewById(R.id.countryFilterLabelTextView);
        textView.setText(labelText);
    }

    /**
     * Updates both the label and the radio buttons; a null option is treated as Invalid and checks
     * the All button, and an option outside the three cases leaves the buttons as they were.
     */
    public final void updateDigitalPhysicalUi() {
        String labelText = "";

        if(this.filterSettings.digitalPhysicalOption != null) {
            labelText =
                    "Digital/Physical Filter: " +
                    this.filterSettings.digitalPhysicalOption.toString();
        }
        else {
            labelText =
                    "Digital/Physical Filter: All";
        }

        labelText = labelText.toUpperCase();

        CommonListSettingsView.this.digitalPhysicalFilterLabel.setText(labelText);

        final DigitalPhysicalOptions options = this.filterSettings.digitalPhysicalOption == null ? DigitalPhysicalOptions.Invalid : this.filterSettings.digitalPhysicalOption;

        switch(options) {
            case Invalid: {
                this.digitalPhysicalAllButton.setChecked(true);
                break;
            }

            case Physical: {
                this.physicalButton.setChecked(true);
                break;
            }


            case Digital: {
                this.digitalButton.setChecked(true);
                break;
            }
        }
    }

    /**
     * Builds one line of starred tokens, one per active filter in a fixed order. It expects
     * ownershipMask non-null and calls toString on missingOption and digitalPhysicalOption
     * whenever they differ from Invalid, so all three must be non-null. Example: countryFilterIds
     * [5] and duplicatesOnly true, every other field unset, give FILTER STATUS: *COUNTRY*
     * *DUPLICATES* with a trailing space.
     */
    public final void updateFilterStatus() {

        String labelText = "";

        if(this.filterSettings.countryFilterIds != null &&
                this.filterSettings.countryFilterIds.size() > 0) {
            labelText = labelText + "*Country* ";
        }

        if(this.filterSettings.releaseTypeFilterIds != null &&
                this.filterSettings.releaseTypeFilterIds.size() > 0) {
            labelText = labelText + "*Release Type* ";
        }

        // Platform reports skip the platform token; a non-empty filter text is shown in place of
        // the id count, and a single id must resolve in lookupCache because its name is read
        // without a null check.
        if(this.listViewType != ObnerixEnums.CommonListViewTypes.PlatformReport) {

            if (this.filterSettings.platformFilterText != null &&
                    this.filterSettings.platformFilterText.length() > 0) {
                labelText = labelText + "*Platform* ";
                labelText = labelText + this.filterSettings.platformFilterText;
            } else {
                int platCnt =
                        this.filterSettings.platformIds == null ? 0 : this.filterSettings.platformIds.size();

                if (platCnt == 1) {
                    int platId = this.filterSettings.platformIds.get(0);
                    PlatformInfo platformData = this.lookupCache.getPlatform(platId);
                    labelText = labelText + "*Platform* ";
                    labelText = labelText + platformData.name;
                } else if (platCnt > 1) {
                    labelText = labelText + "*Platform* Mixed Platforms";
                }
            }
        }

        if(this.filterSettings.genreId >= 0) {
            labelText = labelText + "*Genre* ";
        }
        // The player range counts as active only when minPlayers is positive and maxPlayers is not
        // below it, the same test updateNumberOfPlayersLabel uses.
        if(this.filterSettings.minPlayers > 0) {

            if (this.filterSettings.maxPlayers >= this.filterSettings.minPlayers) {
                labelText = labelText + "*NumPlayers* ";
            }
        }
        if(this.filterSettings.ownershipMask.getValue() != DEFAULT_FLAG) {
            labelText = labelText + "*" + this.filterSettings.ownershipMask.toLongString()+
                    (this.filterSettings.exactOwnership ? " Exact" : "") + "* ";
        }
        if(this.filterSettings.missingOption != MissingOptions.Invalid) {
            labelText = labelText + "*" + this.filterSettings.missingOption.toString() + "* ";
        }
        if(this.filterSettings.digitalPhysicalOption != DigitalPhysicalOptions.Invalid) {
            labelText = labelText + "*" + this.filterSettings.digitalPhysicalOption.toString() + "* ";
        }

        // Played counts as active when the played option is set or when playing is either true or
        // false.
        if (this.filterSettings.playedOption != PlayedOptions.Invalid ||
            this.filterSettings.playing != null) {
            labelText = labelText + "*Played* ";
        }

        if(this.filterSettings.duplicatesOnly) {
            labelText = labelText + "*Duplicates* ";
        }

        if(this.filterSettings.tagId >= 0) {
            labelText = labelText + "*Tag* ";
        }

        // The prefix is added only at the end, so the empty check sees just the tokens.
        labelText = labelText.length() > 0 ? "Filter Status: " + labelText : "Filter Status: None";

        labelText = labelText.toUpperCase();

        this.filtersStatusText.setText(labelText);
    }

    /**
     * A negative genreId means no genre filter; zero and above are looked up by name.
     */
    public final void updateGenreLabel() {
        String labelText = "";

        if(this.filterSettings.genreId >= 0) {
            int genreId = this.filterSettings.genreId;

            String genreName = this.lookupCache.getGenreName(genreId);
            labelText = labelText + "Genre Filter: " + genreName;
        }
        else {
            labelText = labelText + "Genre Filter: Any";
        }

        labelText = labelText.toUpperCase();

        TextView textView = (TextView) findViewById(R.id.genreFilterLabelTextView);
        textView.setText(labelText);
    }
    
    /**
     * Example: min 2 and max 4 give NUMBER OF PLAYERS: 2 TO 4, min 3 and max 16 give 3 TO 16+,
     * equal values show one number, and min 0 or max below min give ANY.
     */
    public final void updateNumberOfPlayersLabel() {
        String labelText = "";

        if(this.filterSettings.minPlayers > 0) {

            if(this.filterSettings.maxPlayers >= this.filterSettings.minPlayers) {

                if(this.filterSettings.minPlayers == this.filterSettings.maxPlayers) {
                    labelText = labelText +
                            "Number of Players: " +
                            (Integer.valueOf(this.filterSettings.minPlayers).toString());
                } else {
                    String maxPlayersText = this.filterSettings.maxPlayers >= 16 ?
                            "16+" :
                            Integer.valueOf(this.filterSettings.maxPlayers).toString();

                    labelText = labelText +
                            "Number of Players: " +
                            Integer.valueOf(this.filterSettings.minPlayers).toString() +
                            " to " + maxPlayersText;

                }

            }
            else {
                labelText = labelText + "Number of Players: Any";
            }
        }
        else {
            labelText = labelText + "Number of Players: Any";
        }

        labelText = labelText.toUpperCase();

        TextView textView = (TextView) findViewById(R.id.numberOfPlayersOptionsTextView);

        textView.setText(labelText);
    }

    /**
     * Shows orderBy's formal name, so orderBy must be non-null when this runs.
     */
    public final void updateOrderLabel() {
        this.orderingHeaderText.setText(String.format(
                "Order by: %s", this.filterSettings.orderBy.toFormalString()
        ).toUpperCase());
    }

    /**
     * A non-empty platformFilterText takes precedence over platformIds; otherwise one id is looked
     * up by name, several show MULTIPLE, and none or a null list show ALL PLATFORMS.
     */
    public final void updatePlatformLabel() {
        String platformText = null;

        if(this.filterSettings.platformFilterText != null && this.filterSettings.platformFilterText.length() > 0) {
            platformText = this.filterSettings.platformFilterText;
        }
        else {
            int platCnt = this.filterSettings.platformIds == null ? 0 : this.filterSettings.platformIds.size();

            if (platCnt == 1) {
                int platId = this.filterSettings.platformIds.get(0);
                PlatformInfo platformData = this.lookupCache.getPlatform(platId);

                platformText = platformData.name;
            } else if (platCnt > 1) {
                platformText = "Multiple";
            } else if (platCnt == 0) {
                platformText = "All Platforms";
            } else {
                platformText = "";
            }
        }

        String labelText = "";
        labelText = labelText + "Platform Filter: " + platformText;

        labelText = labelText.toUpperCase();

        TextView textView = (TextView) findViewById(R.id.platformFilterLabelTextView);
        textView.setText(labelText);
    }

    /**
     * Combines the played option and the playing flag. Example: a set played option with playing
     * false gives that option, a comma and NOT PLAYING; a null or Invalid option with null playing
     * gives ANY.
     */
    public final void updateBacklogLabel() {
        String labelText = "";

        final PlayedOptions playedOption = this.filterSettings.playedOption;
        final Boolean playingOption = this.filterSettings.playing;

        if(
            (
                playedOption == null ||
                playedOption == PlayedOptions.Invalid
            ) &&
            playingOption == null
        ) {
            labelText =  "Backlog Filter: Any";
        }
        else {
            String playingOrPlayedFilter = "";

            if (playedOption != null && playedOption != PlayedOptions.Invalid) {
                playingOrPlayedFilter = playingOrPlayedFilter + this.filterSettings.playedOption;
            }

            if (playingOption != null) {
                if (playingOrPlayedFilter.length() > 0) {
                    playingOrPlayedFilter = playingOrPlayedFilter + ", ";
                }
                boolean isPlaying = this.filterSettings.playing.booleanValue();
                playingOrPlayedFilter +=
                        isPlaying ? "Playing" :
                        "Not Playing";
            }
            labelText = labelText + "Backlog Filter: " +
                playingOrPlayedFilter;
        }

        labelText = labelText.toUpperCase();

        this.playedFilterLabel.setText(labelText);
    }

    /**
     * Same shape as the country label: one id shows its release type name, several show MULTIPLE
     * and none shows ANY.
     */
    public final void updateReleaseTypeLabel() {
        String labelText = "";

        if(this.filterSettings.releaseTypeFilterIds != null &&
                this.filterSettings.releaseTypeFilterIds.size() > 0) {

            String releaseNameText = null;

            if (this.filterSettings.releaseTypeFilterIds.size() == 1) {
                int releaseId = this.filterSettings.releaseTypeFilterIds.get(0);

                releaseNameText = this.lookupCache.getReleaseTypeName(releaseId);
            } else {
                releaseNameText = "Multiple";
            }

            labelText = labelText +  "Release Types: " + releaseNameText;
        }
        else {
            labelText = labelText + "Release Types: Any";
        }

        labelText = labelText.toUpperCase();

        TextView textView = (TextView) findViewById(R.id.releaseTypeFilterLabelTextView);
        textView.setText(labelText);
    }

    /**
     * A tag id that the repository cannot find shows NONE, the same as a negative id.
     */
    public final void updateTagLabel() {

        MetacriticInfo tagInfo = null;
        String labelText = "";

        if(this.filterSettings.tagId >= 0) {
            tagInfo = TagRepository.getTag(OwnershipDatabase.instance,
                    this.filterSettings.tagId);

            if (tagInfo != null) {

                labelText = labelText + "Tag Filter: " + tagInfo.name;
            }
        }

        labelText = labelText.isEmpty() ? "Tag Filter: None" : labelText;
        labelText = labelText.toUpperCase();

        this.tagsFilterLabel.setText(labelText);
    }

    /**
     * Brings every label and control in line with filterSettings, and is called at the end of
     * onCreate once all views are found. Besides display, it rewrites invalid player counts in
     * filterSettings to 0, so the settings returned later can differ from those received.
     */
    public final void bindFilters() {

        updatePlatformLabel();

        Object lock = AppContextHolder.lock;
        // One filter color tints all four segmented groups.
        int themeColor = ContextCompat.getColor(CommonListSettingsView.this, R.color.filters_theme_color);

        this.ascDescGroup.setTintColor(themeColor);
        this.digitalPhysicalGroup.setTintColor(themeColor);
        this.modeGroup.setTintColor(themeColor);
        this.ownedMissingGroup.setTintColor(themeColor);

        updateOrderLabel();
        updateFilterStatus();


        updateCountryLabel();
        updateReleaseTypeLabel();
        updateGenreLabel();
        updateNumberOfPlayersLabel();
        updateBacklogLabel();
        updateComponentsLabel();
        updateDigitalPhysicalUi();
        updateTagLabel();

        this.enableDuplicatesSwitch.setChecked(this.filterSettings.duplicatesOnly);

        // One button per group is checked from the settings, so with no user change applySettings
        // reads back the same ascending value.
        if(this.filterSettings.ascending) {
            this.ascendingButton.setChecked(true);
        }
        else {
            this.descendingButton.setChecked(true);
        }

        switch(this.filterSettings.orphanMode) {
            case Normal:
                this.normalModeButton.setChecked(true);
                break;
            case Orphans:
                this.orphansModeButton.setChecked(true);
                break;
        }

        // playing is a three-state Boolean: null checks All, true checks Playing and false checks
        // Not Playing, the same three states the backlog label shows.
        if(this.filterSettings.playing == null)
        {
            this.playingAllButton.setChecked(true);
        }
        else if(
                this.filterSettings.playing.booleanValue()
        ) {
            this.playingButton.setChecked(true);
        }
        else {
            this.playingNotButton.setChecked(true);
        }

        // Any missing option other than Invalid checks the Missing button.
        if(this.filterSettings.missingOption == MissingOptions.Invalid) {
            this.ownedButton.setChecked(true);
        }
        else {
            this.missingButton.setChecked(true);
        }

        RangeSlider filterNbPlayersRange =
                (RangeSlider) findViewById(R.id.filterNumberOfRangeBar);

        // Listeners are cleared before the range and values change, so these programmatic updates
        // do not reach PlayerCountRangeListener, which is attached only at the end.
        filterNbPlayersRange.clearOnChangeListeners();

        // The range is set before the values so that 1 and 16 fall inside it; the slider shows the
        // full range unless valid counts replace it.
        filterNbPlayersRange.setValueFrom(1);
        filterNbPlayersRange.setValueTo(16);

        filterNbPlayersRange.setValues(1f, (float)16);
        // Example: min 2, max 4 moves the thumbs to 2 and 4; min 5 with max 3, or max 20, resets
        // both fields to 0; max 0 or below also resets both to 0, meaning no player filter.
        if(this.filterSettings.maxPlayers > 0) {
            if(this.filterSettings.maxPlayers < this.filterSettings.minPlayers ||
                    this.filterSettings.maxPlayers > 16) {
                this.filterSettings.minPlayers = 0;
                this.filterSettings.maxPlayers = 0;
            }
            else {
                filterNbPlayersRange.setValues(
                        (float)this.filterSettings.minPlayers,
                        (float)this.filterSettings.maxPlayers);
            }
        }
        else {
            this.filterSettings.minPlayers = 0;
            this.filterSettings.maxPlayers = 0;
        }

        filterNbPlayersRange.clearOnChangeListeners();
        filterNbPlayersRange.addOnChangeListener(new PlayerCountRangeListener(this));
    }

}
