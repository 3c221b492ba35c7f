/*
 * Settings screen for a toys-to-life list. It reads FilterSettings and the list type from the
 * starting intent and lets the user pick platforms, sort direction and a duplicates-only option.
 * The edited FilterSettings is returned as RESULT_OK. onCreate chooses which platforms to list,
 * marks which ones start checked in checkedStates, and hides sections that do not apply to the
 * list type. applySettings builds the platform filter from the same checkedStates map that was
 * handed to the PickerAdapter.
 */
package com.belredex.obnerix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.PlatformGroupTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.util.ActionBarButtons;
import com.belredex.obnerix.wrap.GEAppCompatActivity;
import gamedata.GameDatabaseHelper;
import app.ui.list.PickerAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToysToLifeListSettingsView extends GEAppCompatActivity {
  public final GameDatabaseHelper database = GameDatabaseHelper.getInstance();

  public FilterSettings filterSettings;
  public ObnerixEnums.CommonListViewTypes listViewType;
  public boolean fromAdder = false;
  public UserRecordTypes userRecordType = null;

  /**
   * Maps platform id to a checked flag; only ids mapped to true count as selected in
   * applySettings.
   */
  public final HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

  public final static int DEFAULT_ID = 0;
  /**
   * Platforms offered in the list. Its size tells applySettings when every platform is checked.
   */
  public ArrayList<Integer> platformIds = new ArrayList<>();

  public TextView orderingHeader;
  public Button orderByButton;
  public SegmentedGroup ascendingDescendingGroup;
  public RadioButton ascendingButton;
  public RadioButton descendingButton;
  public LinearLayout duplicatesOptionsLayout;
  public SwitchMaterial enableDuplicatesSwitch;
  public RecyclerView platformOptionsList;

  /**
   * Must run after onCreate has set filterSettings and orderingHeader. The text is upper-cased, so
   * a formal name of Name reads "ORDER BY: NAME".
   */
  public final void updateOrderLabel() {
    String orderLabelTxt = "Order by: " + filterSettings.orderBy.toFormalString();
    this.orderingHeader.setText(orderLabelTxt.toUpperCase());
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  public void applySettings(MenuItem item) {
    ArrayList<Integer> checkedPlatforms = new ArrayList<>();
    // HashMap order is unspecified, so the saved platform ids come out in no fixed order.
    for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
      if (entry.getValue()) {
        checkedPlatforms.add(entry.getKey());
      }
    }
    Integer numCheckedPlatforms = checkedPlatforms.size();
    // Having no platform checked, or all of them, both become null, meaning no platform filter.
    // With 5 platforms listed, 0 or 5 checked gives null, while 3 checked gives a list of those 3
    // ids.
    if (numCheckedPlatforms == 0 || numCheckedPlatforms == this.platformIds.size()) {
      checkedPlatforms = null;
    }
    filterSettings.platformIds = checkedPlatforms;

    filterSettings.ascending = this.ascendingButton.isChecked();
    filterSettings.duplicatesOnly = this.enableDuplicatesSwitch.isChecked();

    Intent startBundle = new Intent();
    // The edited settings go back under the same key they arrived with in onCreate.
    startBundle.putExtra("com.belredex.obnerix.CommonListSettingsMSG", filterSettings);
    setResult(Activity.RESULT_OK, startBundle);
    finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_papermedia_list_settings);


    Toolbar appBar = findViewById(R.id.toolbar);
    setSupportActionBar(appBar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().enableHomeButton();

    Bundle startBundle = getIntent().getExtras();
    // The start extras must be present and hold FilterSettings, because filterSettings is used
    // below without a null check.
    filterSettings = (FilterSettings) startBundle.getParcelable("com.belredex.obnerix.CommonListSettingsMSG");
    // Senders must use this exact key string.
    listViewType = (ObnerixEnums.CommonListViewTypes)
            startBundle.getSerializable("com.belredex.obnerix.ListViewTypeMSG");

    // Both of these extras are optional: userRecordType stays null and fromAdder stays false when
    // they are absent.
    if (getIntent().hasExtra("com.belredex.obnerix.UserRecordTypeMSG")) {
      UserRecordTypes parsedType =
              (UserRecordTypes) getIntent().getSerializableExtra("com.belredex.obnerix.UserRecordTypeMSG");
      userRecordType = parsedType;
    }
    if (getIntent().hasExtra("com.belredex.obnerix.FromAdderMSG")) {
      fromAdder = getIntent().getBooleanExtra("com.belredex.obnerix.FromAdderMSG",false);
    }

    // Find views
    orderingHeader = findViewById(R.id.orderingOptionsHeaderTextView);
    orderByButton = findViewById(R.id.orderByOptionsButton);
    ascendingDescendingGroup = findViewById(R.id.ascendingDescendingSegementedGroup);
    ascendingButton = findViewById(R.id.ascendingButton);
    descendingButton = findViewById(R.id.descendingButton);
    duplicatesOptionsLayout = findViewById(R.id.duplicatesOptionsLayout);
    enableDuplicatesSwitch = findViewById(R.id.enableDuplicatesOnlySwitch);
    platformOptionsList = findViewById(R.id.platformOptionsListView);

    orderByButton.setOnClickListener(
      new com.google.android.material.textfield.ScreenButtonClickListener(this, 6));


    DBTypes dbType = DBTypes.ToysToLife;
    // The owned-platform path needs a user-data list type and a record type, and the screen must
    // not be opened from the adder. Any other case falls back to the whole platform group.
    if (fromAdder == false && listViewType.isUserData() && userRecordType != null) {
      // Try to ensure all ptaforms for which the user owns data are shown immediately
      this.platformIds = com.google.android.play.core.assetpacks.l0_2.platformIdsWithRecords(OwnershipDatabase.instance, dbType, userRecordType);

    } else {
      // Show every platform of the toys-to-life group
      int groupID = PlatformGroupTypes.ToysToLife.getValue();
      ArrayList<Integer> newGameconsoleIDs = database.getPlatformGroup(groupID).getPlatformIds();
      this.platformIds = newGameconsoleIDs;
    }

    // Check the previously filtered platforms, or every platform when no filter was set
    List<Integer> checkedGameConsoleIDs = filterSettings.platformIds;
    // An empty saved filter is treated like no filter, so every listed platform starts checked.
    // For example, a filter of [3, 8] checks only ids 3 and 8.
    if (checkedGameConsoleIDs != null && checkedGameConsoleIDs.size() != 0) {
      for (int id : checkedGameConsoleIDs) {
        this.checkedStates.put(id, true);
      }

    } else {
      if (platformIds != null) {
        for (int id : platformIds) {
          this.checkedStates.put(id, true);
        }
      }
    }

    // Getting the request manager through getRetriever(this).get(this) ties image loading to this
    // activity's lifecycle.
    com.bumptech.glide.RequestManager imgLoader = com.bumptech.glide.Glide
            .getRetriever(this)
            .get(this);
    ActionBarButtons actionBarButtons = new ActionBarButtons(this, imgLoader, 2);
    PickerAdapter adapter = new PickerAdapter(platformIds, actionBarButtons, checkedStates);
    platformOptionsList.setAdapter(adapter);
    platformOptionsList.setLayoutManager(new LinearLayoutManager(1));

    // Platform reports hide the show-options section entirely.
    if (listViewType == ObnerixEnums.CommonListViewTypes.PlatformReport) {
      findViewById(R.id.showOptionsLayout).setVisibility(View.GONE);
    }

    // The duplicates option stays visible only for collection lists not opened from the adder.
    if (listViewType == null || listViewType.isCollection() == false || fromAdder) {
      this.duplicatesOptionsLayout.setVisibility(View.GONE);
    }

    // Set action bar title
    String titleStr = null;
    // Outside the adder, only Collection, ForSale, Encyclopedia and Wishlist get a title, and
    // other list types leave titleStr null. From the adder, the batch-add title is used whatever
    // the type.
    if (!fromAdder) {
      switch (listViewType) {
        case Collection:
          titleStr = getResources().getString(R.string.collection);
          break;

        case ForSale:
          titleStr = getResources().getString(R.string.trade);
          break;

        case Encyclopedia:
          titleStr = getResources().getString(R.string.encyclopedia);
          break;
        case Wishlist:
          titleStr = getResources().getString(R.string.wishlist);
          break;
      }
    } else {
      titleStr = getResources().getString(R.string.batch_add);
    }

    setTitle(titleStr);
    // The action bar title is then overridden with the settings string, while titleStr remains the
    // activity title.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(R.string.settings);
    }

    // Set tint of ascending and descending buttons
    Context ctx = getApplicationContext();
    int colorID = R.color.colorPrimary;
    int selectedColor = e0.ContextCompat.getColor(ctx, colorID);
    ascendingDescendingGroup.setTintColor(selectedColor);

    // Exactly one radio button starts checked, matching filterSettings.ascending, and
    // applySettings reads the direction back from ascendingButton alone.
    if (filterSettings.ascending) {
      ascendingButton.setChecked(true);
    } else {
      descendingButton.setChecked(true);
    }
    enableDuplicatesSwitch.setChecked(filterSettings.duplicatesOnly);

    this.updateOrderLabel();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_game_list_settings_view, menu);
    return true;
  }
}
