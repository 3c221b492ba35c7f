/*
 * Shows one tab of the collection report: the platforms that have ownership rows of a given record
 * type within a database category, with a totals summary above the list. onCreate reads the record
 * and database types from the arguments, builds both add-button menu helpers and registers
 * reloadReceiver with the local broadcast manager. While needsLoad is set, onResume queries the
 * distinct platform IDs and sorts them. It then maps each platform to a display group, creates or
 * refreshes the adapter and submits a DeferredAction to the single-thread executor. sections is
 * shared with the adapter and summed by updateTotals. onDestroy unregisters the receiver and shuts
 * down the executor.
 */
package app.browse;

import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.assetpacks.o1_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.PlatformCollectionReport;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.PlatformGroupMetaTypes;
import com.belredex.obnerix.database.descriptors.PlatformGroupTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.fabspeeddial.FabSpeedDial;
import com.belredex.obnerix.util.NumberFormats;
import com.belredex.obnerix.util.PriceFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import broadcast.LocalBroadcastManager;
import gamedata.GameDatabaseHelper;
import common.AppContextHolder;
import decoration.SpacingDecoration;
import helpers.AppVersionHelper;
import common.CompletionCallback;
import menus.MenuListenerAdapter;
import models.GroupInfo;
import e0.ContextCompat;
import sorting.PlatformComparator;

public class CollectionReportFragment extends androidx.fragment.app.Fragment {

  public static final int DEFAULT_ID = 0;

  public final androidx.appcompat.app.ScreenUpdateReceiver reloadReceiver = new androidx.appcompat.app.ScreenUpdateReceiver(this, 3);
  public UserRecordTypes userRecordType;
  public DBTypes dbType = null;
  /**
   * Platform IDs with at least one matching ownership row, sorted by PlatformComparator; null when
   * the query returns no cursor.
   */
  public ArrayList platformIds;
  public RecyclerView reportList;
  public CollectionReportAdapter adapter;
  /**
   * onResume clears this after its load; nothing in this class sets it back to true.
   */
  public boolean needsLoad = true;
  /**
   * Handed to the adapter by reference on reload, so updateTotals and the adapter read the same
   * list.
   */
  public final ArrayList sections = new ArrayList();
  public HashMap groupsByPlatform;
  public o1_2 menuHelper;
  public CompletionCallback tradeMenuHelper;
  /**
   * A single worker thread, so submitted load tasks run one at a time in the order submitted.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public FabSpeedDial addButton;

  /**
   * Does nothing when there is no view. Otherwise it sums every report in every section: a
   * platform counts once if it has any items, games add totalItems, and value adds estimatedValue.
   * Example: reports with 3, 0 and 5 items give 2 platforms and 8 games.
   */
  public void updateTotals() {
    final View parent = this.getView();

    if(parent == null) {
      return;
    }

    int totalGames = 0;
    int totalPlatforms = 0;
    int estValue = 0;

    for(final Object section : this.sections) {
      final SelectionState sel = (SelectionState)section;

      for(final PlatformCollectionReport report : (List<PlatformCollectionReport>)sel.items) {
        totalPlatforms += ((report.totalItems > 0) ? 1 : 0);
        totalGames += report.totalItems;
        estValue += report.estimatedValue;
      }
    }

    RelativeLayout summaryLayout = parent.findViewById(R.id.collectionReportLayout);

    // With no games, the whole summary block is hidden instead of showing zeros.
    if(totalGames == 0) {
      summaryLayout.setVisibility(View.GONE);
    } else {
      summaryLayout.setVisibility(View.VISIBLE);

      TextView totalPlatformsView = parent.findViewById(R.id.totalPlatformsTextView);
      TextView totalGamesHeaderView = parent.findViewById(R.id.totalGamesHeaderTextView);
      TextView totalGamesView = parent.findViewById(R.id.totalGamesTextView);
      TextView estValueView = parent.findViewById(R.id.estValueTextView);
      // The games header is the database type's toString followed by a colon.
      final String gamesHeader = this.dbType.toString() + ":";

      totalPlatformsView.setText(" " + NumberFormats.numberFormat.format(totalPlatforms));
      totalGamesHeaderView.setText(gamesHeader);
      totalGamesView.setText(" " + NumberFormats.numberFormat.format(totalGames));
      estValueView.setText(PriceFormatter.formatPrice(estValue));
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance keeps sections, the adapter and needsLoad across configuration changes,
    // so a rotation does not repeat the load.
    this.setRetainInstance(true);

    // These keys match the ones CollectionPagerAdapter writes into the arguments.
    this.userRecordType = (UserRecordTypes)this.getArguments().getSerializable("com.example.obnerix.UserRecordTypeMSG");
    this.dbType = (DBTypes)this.getArguments().getSerializable("com.example.obnerix.DatabaseTypeMSG");
    this.menuHelper = new o1_2(this.getActivity(), this.userRecordType, null);
    this.tradeMenuHelper = new CompletionCallback(this.getActivity(), this.userRecordType, this.dbType, null);

    final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.getActivity());
    final IntentFilter filter = AppVersionHelper.createIntentFilter();

    // Registered here and unregistered in onDestroy, so the receiver lives as long as the
    // fragment, not its view.
    broadcastManager.registerReceiver(this.reloadReceiver, filter);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.content_collection_report_list_view, container, false);

    this.reportList = view.findViewById(R.id.collectionReportListview);

    LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());

    this.reportList.setLayoutManager(llm);

    int gridTopOffset = this.getResources().getInteger(R.integer.item_list_recycler_view_bottom_offset_dp);

    SpacingDecoration decoration = new SpacingDecoration(gridTopOffset);

    this.reportList.addItemDecoration(decoration);

    final int color;

    // Picks the add button's tint: Owned, ForSale and Wishlist map to their own list colours, and
    // any other type falls back to the Collection colour.
    switch(this.userRecordType) {
      case Owned:
        color = ObnerixEnums.CommonListViewTypes.Collection.getActiveColorID();
        break;

      case ForSale:
        color = ObnerixEnums.CommonListViewTypes.ForSale.getActiveColorID();
        break;

      case Wishlist:
        color = ObnerixEnums.CommonListViewTypes.Wishlist.getActiveColorID();
        break;

      default:
        color = ObnerixEnums.CommonListViewTypes.Collection.getActiveColorID();
        break;
    }

    this.addButton = view.findViewById(R.id.addActionButton);

    final MenuListenerAdapter menuListener;

    // Games uses the o1_2 helper's target as the menu listener; every other database type uses the
    // CompletionCallback's menuListener.
    if(this.dbType == DBTypes.Games) {
      menuListener = (MenuListenerAdapter)this.menuHelper.target;
    } else {
      menuListener = (MenuListenerAdapter)this.tradeMenuHelper.menuListener;
    }

    this.addButton.setMenuListener(menuListener);
    this.addButton.setBackgroundTintList(AppContextHolder.getColorStateList(this.getContext(), color));
    this.addButton.setPopupTitleColor(ContextCompat.getColor(this.getContext(), color));
    this.addButton.setPopupDrawableTintList(AppContextHolder.getColorStateList(this.getContext(), color));

    this.addButton.setBackgroundTintList(AppContextHolder.getColorStateList(this.getContext(), color));

    return(view);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.getActivity());

    broadcastManager.unregisterReceiver(this.reloadReceiver);
    // shutdown lets a running task finish but refuses any later submissions.
    this.executor.shutdown();
  }

  @Override
  public void onResume() {
    super.onResume();

    // After the view is recreated, the retained adapter is reattached and the totals recomputed,
    // even when no reload follows.
    if(this.adapter != null) {
      this.updateTotals();

      if(this.reportList.getAdapter() == null) {
        this.reportList.setAdapter(this.adapter);
      }
    }

    if(this.needsLoad) {
      AbstractDatabaseHelper db = OwnershipDatabase.instance;

      // get a list of consoles with games
      ArrayList ownedPlatformIds = null;

      // Collects distinct platform IDs from the ownership table for this record type, limited to
      // the category IDs derived from the database type.
      Cursor cursor = db.rawQuery("SELECT DISTINCT platform_id" + " FROM ownership" + " WHERE user_record_type = " + this.userRecordType.getValue() + " AND category_id IN " + DBWebsiteTypes.toString(this.dbType.toDBWebsiteTypes()));

      if(cursor != null) {
        ownedPlatformIds = new ArrayList();
        do {
          ownedPlatformIds.add(cursor.getInt(0));
        } while(cursor.moveToNext());
        com.google.android.material.internal.h0_2.closeCursor(cursor);
      }

      if(ownedPlatformIds != null) {
        // The sort order comes from PlatformComparator over the GameDatabaseHelper singleton.
        Collections.sort(ownedPlatformIds, new PlatformComparator(GameDatabaseHelper.getInstance(), 0));
      }

      this.platformIds = ownedPlatformIds;

      GameDatabaseHelper gdb = GameDatabaseHelper.getInstance();

      HashMap map = new HashMap();

      GroupInfo topGroup = null;

      db = EncyclopediaDatabase.getInstance();
      // Reads the Computer platform group by its ID; its row becomes topGroup, which takes
      // precedence in the platform-to-group map.
      cursor = db.rawQuery("SELECT id, name, meta_id" + " FROM platform_group_types" + " WHERE id = " + PlatformGroupTypes.Computer.getValue() + " ORDER BY name ASC");

      if(cursor != null) {
        topGroup = new GroupInfo();
        topGroup.id = cursor.getInt(0);
        topGroup.name = cursor.getString(1);
        cursor.getInt(2);
        com.google.android.material.internal.h0_2.closeCursor(cursor);
      }

      // get the groups and the contained platform ids
      final List<GroupInfo> groups = gdb.getGroupsByMeta(PlatformGroupMetaTypes.Manufacturer.getValue());
      // Computer platforms are mapped first, so a platform that is also listed under a
      // manufacturer keeps Computer as its group.
      Iterator iter = gdb.getPlatformGroup(topGroup.id).platformIds.iterator();

      while(iter.hasNext()) {
        int platformID = ((Integer)iter.next()).intValue();

        map.put(platformID, topGroup);
      }

      for(final GroupInfo manu : groups) {
        iter = gdb.getPlatformGroup(manu.id).platformIds.iterator();

        while(iter.hasNext()) {
          int platformID = ((Integer)iter.next()).intValue();

          // Among manufacturers, the first group that lists a platform wins. Example: if platform
          // 7 is in Computer and in a manufacturer group, map.get(7) returns the Computer group.
          if(map.get(platformID) == null) {
            map.put(platformID, manu);
          }
        }
      }

      this.groupsByPlatform = map;

      if(this.adapter == null) {
        // The first load creates the adapter with a PlatformClickListener, and its own sections
        // list starts empty. Later loads hand over the shared sections list and refresh the rows.
        this.adapter = new CollectionReportAdapter(this.getContext(), this.dbType, this.userRecordType, new androidx.appcompat.widget.PlatformClickListener(this, 4, this.userRecordType));
      } else {
        this.adapter.sections = this.sections;
        this.adapter.notifyDataSetChanged();
      }

      // If reportList is missing, setAdapter throws a NullPointerException, which is recorded to
      // Crashlytics instead of ending the app.
      try {
        this.reportList.setAdapter(this.adapter);
      } catch(final NullPointerException npe) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        crashlytics.recordException(npe);
      }

      if(this.adapter != null) {
        // The task is submitted only when at least one platform ID was found; with none, the list
        // is left as it is.
        if(this.platformIds != null && this.platformIds.size() > 0) {
          final androidx.activity.DeferredAction loadTask = new androidx.activity.DeferredAction(this, 18);

          executor.submit(loadTask);
        }
      }

      // Cleared even when nothing was submitted, so an empty result is not queried again on the
      // next resume.
      this.needsLoad = false;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
