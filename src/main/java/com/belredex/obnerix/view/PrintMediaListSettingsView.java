/*
 * Settings screen for print-media lists that edits a FilterSettings received in the intent and
 * returns it as the activity result. onCreate reads the settings, the list view type and an
 * optional from-adder flag, then builds the ordering controls, the duplicates switch and a
 * platform picker. The selectedPlatforms map is filled from the saved platform ids or the full
 * platform list and handed to the picker adapter. applySettings reads that map, the sort direction
 * and the switch back into the same FilterSettings and finishes with RESULT_OK.
 */
package com.belredex.obnerix.view;

import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gamedata.GameDatabaseHelper;
import app.ui.list.PickerAdapter;
import e0.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.PlatformGroupTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.util.ActionBarButtons;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrintMediaListSettingsView extends GEAppCompatActivity
{
	final public static int DEFAULT_INT = 0;
	
	public ObnerixEnums.CommonListViewTypes listViewType;
	public FilterSettings filterSettings;
	
	public final GameDatabaseHelper repository =
		GameDatabaseHelper.getInstance();
	
	public boolean fromAdder = false;
	/**
	 * Keyed by platform id. Only entries whose value is true count as selected in applySettings.
	 */
	public final HashMap<Integer, Boolean> selectedPlatforms =
		new HashMap<Integer, Boolean>();
	
	public ArrayList<Integer> platformList = new ArrayList<Integer>();
	
	/*
	 * Views
	 */
	// Ordering options
	public TextView orderingOptionsHeader;
	public Button orderByOptionsButton;
	public SegmentedGroup ascendingDescendingGroup;
	public RadioButton ascendingButton;
	public RadioButton descendingButton;
	
	// Filtering options
	public LinearLayout duplicatesOptionsLayout;
	public SwitchMaterial duplicatesSwitch;
	
	// Platform options
	public RecyclerView platformOptionsListView;

	public void
	applySettings(MenuItem item) {		
		// check the platform list size
		ArrayList<Integer> filterPlatformIds =
			new ArrayList<Integer>();
		
		// The collected ids follow HashMap iteration order, not the order of platformList.
		for (final Map.Entry<Integer, Boolean> pair : selectedPlatforms.entrySet()) {
			if (pair.getValue()) {
				filterPlatformIds.add(pair.getKey());
			}
		}
		
		// No selection and a selection whose count equals platformList both store null. For
		// example, with 5 listed platforms, ticking 5 gives null and ticking 2 stores those 2 ids.
		// The check compares counts only.
		if (filterPlatformIds.size() == 0 ||
			filterPlatformIds.size() == platformList.size()) {
			
			filterSettings.platformIds = null;
		}
		else {
			filterSettings.platformIds = filterPlatformIds;
		}
		
		// sync with interface
		filterSettings.ascending = ascendingButton.isChecked();
		filterSettings.duplicatesOnly = duplicatesSwitch.isChecked();

		// data
		final Intent intent = new Intent();
		// The result uses the same key the settings arrived under in onCreate.
		intent.putExtra(
			"com.belredex.obnerix.CommonListSettingsMSG",
			filterSettings);
		
		// finish
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set view
		setContentView(R.layout.activity_papermedia_list_settings);
		
		// get toolbar
		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().enableHomeButton();

		// read extras
		final Bundle extras = getIntent().getExtras();
		// Extras must be present and carry the FilterSettings, since filterSettings is
		// dereferenced below without a null check.
		filterSettings =
			(FilterSettings)extras.getParcelable(
				"com.belredex.obnerix.CommonListSettingsMSG");
		
		// Later code calls isUserData and switches on listViewType, so this extra must be present
		// unless fromAdder is true.
		listViewType =
			(ObnerixEnums.CommonListViewTypes)extras.getSerializable(
				"com.belredex.obnerix.ListViewTypeMSG");
		
		// fromAdder stays false when the extra is absent.
		if (getIntent().hasExtra("com.belredex.obnerix.FromAdderMSG")) {
			fromAdder = getIntent().getBooleanExtra(
				"com.belredex.obnerix.FromAdderMSG", false);
		}
		
		/*
		 * Ordering
		 */
		// get header
		orderingOptionsHeader =
			(TextView)findViewById(R.id.orderingOptionsHeaderTextView);

		// ordering layout - data
		orderByOptionsButton =
			(Button)findViewById(R.id.orderByOptionsButton);
		
		// ordering layout
		ascendingDescendingGroup =
			(SegmentedGroup)findViewById(R.id.ascendingDescendingSegementedGroup);
		
		ascendingButton = (RadioButton)findViewById(R.id.ascendingButton);
		descendingButton = (RadioButton)findViewById(R.id.descendingButton);
		
		/*
		 * Filtering
		 */
		// duplicates layout
		duplicatesOptionsLayout = (LinearLayout)findViewById(
			R.id.duplicatesOptionsLayout);
		
		duplicatesSwitch = (SwitchMaterial)findViewById(
			R.id.enableDuplicatesOnlySwitch);
		
		/*
		 * Platform filtering
		 */
		platformOptionsListView = (RecyclerView) findViewById(
			R.id.platformOptionsListView);
		
		// make ordering options clickable
		orderByOptionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The same adapter both lists the ordering options and is passed to
				// DialogClickHandler to handle the pick. Cancel only closes the dialog.
				app.adapters.OrderByAdapter adapter = app.adapters.OrderByAdapter.create(
					PrintMediaListSettingsView.this, DBTypes.PrintMedia, false, listViewType);
				new android.app.AlertDialog.Builder(PrintMediaListSettingsView.this)
					.setTitle("Select Order")
					.setAdapter(adapter, new com.belredex.obnerix.util.DialogClickHandler(
						PrintMediaListSettingsView.this, 6, adapter))
					.setNegativeButton(R.string.cancel, null)
					.show();
			}
		});
		
		// get the platform list
		if (listViewType.isUserData() && fromAdder == false) {
			// get ownership platforms
			platformList = com.google.android.play.core.assetpacks.l0_2.platformIdsWithRecords(
				OwnershipDatabase.instance,
				DBTypes.PrintMedia,
				listViewType.toUserRecordType());
		}
		else {
			// general platforms
			platformList = repository.getPlatformGroup(
				PlatformGroupTypes.PrintMedia.getValue()).getPlatformIds();
		}
		
		// generate list of selected platform IDs
		if (filterSettings.platformIds == null ||
			filterSettings.platformIds.size() == 0) {
			
			// platformList holds platforms with ownership records of this list's record type for
			// user-data lists not opened from the adder, and the print-media platform group
			// otherwise. With no saved ids every listed platform starts selected, and a null list
			// leaves the map empty.
			if (platformList != null) {
				for (final Integer platformId : platformList) {
    				selectedPlatforms.put(
    					platformId.intValue(), true);
    			}
			}
		}
		else {
			
			// Saved ids are marked selected as they are, without checking that they appear in
			// platformList.
			for (final Integer platformId : filterSettings.platformIds) {
				selectedPlatforms.put(platformId.intValue(), true);
			}
		}
		
		// create library adapter
		final com.bumptech.glide.RequestManager requestManager =
			com.bumptech.glide.Glide.getRetriever(this).get(this);
		final ActionBarButtons actionBarButtons =
			new ActionBarButtons(this, requestManager, 1);
		
		// The adapter receives the same selectedPlatforms map object that applySettings reads when
		// the settings are applied.
		final PickerAdapter libraryAdapter = new PickerAdapter(
			platformList,
			actionBarButtons,
			selectedPlatforms);
		
		// set adapter view
		platformOptionsListView.setAdapter(libraryAdapter);
		platformOptionsListView.setLayoutManager(new LinearLayoutManager(
			this, RecyclerView.VERTICAL, false));
		
		// check the list type
		if (listViewType == ObnerixEnums.CommonListViewTypes.PlatformReport) {
			// hide the show options
			View v = findViewById(R.id.showOptionsLayout);
			// Platform reports hide the show options section.
			v.setVisibility(View.GONE);
		}
		
		// check if the list view type has ability to
		// support duplicate game filtering
		if (listViewType == null ||
			listViewType.isCollection() == false ||
			fromAdder) {
			
			// Duplicate filtering is offered only for collection lists that were not opened from
			// the batch adder.
			duplicatesOptionsLayout.setVisibility(View.GONE);
		}
		
		// get title
		String headerText = null;
		// List types other than the four handled leave headerText null. The action bar title is
		// then replaced with the settings string, so headerText only sets the activity title.
		if (fromAdder == false) {
			// determine what classification of games is being viewed
    		switch (listViewType) {
    			case Collection:
    				headerText = getResources().getString(R.string.collection);
    			break;
    		        				
    			case ForSale:
    				headerText = getResources().getString(R.string.trade);
    			break;
    			
    			case Encyclopedia:
    				headerText = getResources().getString(R.string.encyclopedia);
    			break;
    			
    			case Wishlist:
    				headerText = getResources().getString(R.string.wishlist);
    			break;
    		}
		}
		else {
			// batch-adder
			headerText = getResources().getString(R.string.batch_add);
		}
		
		// set title text
		setTitle(headerText);
		
		// get support action bar
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(R.string.settings);
		}
		
		// sync view to preferences
		int primaryColor = ContextCompat.getColor(
			getApplicationContext(), R.color.colorPrimary);
		
		ascendingDescendingGroup.setTintColor(primaryColor);
		// Only one radio button is checked here, and applySettings reads ascendingButton alone to
		// decide the sort direction.
		if (filterSettings.ascending) {
			ascendingButton.setChecked(true);
		}
		else {
			descendingButton.setChecked(true);
		}
		
		duplicatesSwitch.setChecked(filterSettings.duplicatesOnly);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_game_list_settings_view, menu);
		return true;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
}
