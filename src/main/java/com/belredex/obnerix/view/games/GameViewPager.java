/*
 * Hosts the games section as one activity that swaps tab fragments rather than paging them.
 * Selecting a page maps it to a fragment tab type, hides the visible fragment and shows or adds
 * the target one in frame_container. Fragments are built on first use and kept in fragmentCache.
 * currentPage and currentTab record the selected page and the last committed fragment, and both
 * are written to the saved state. The activity also listens for local broadcasts about updates,
 * day/night mode and tab order, asks for an in-app review on resume once launch and day thresholds
 * pass, and clears scan state when a result with request code 1 returns.
 */
package com.belredex.obnerix.view.games;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ScreenUpdateReceiver;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.Task;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.browse.TabbedReportFragment;
import app.browse.UpcomingRecentFragment;
import app.browse.ItemListFragment;

import broadcast.LocalBroadcastManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.R;
import com.belredex.obnerix.ReviewFlowListener;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.util.DialogClickHandler;
import com.belredex.obnerix.util.MatcherUtil;
import com.belredex.obnerix.view.SelectionCallback;
import com.belredex.obnerix.view.games.gamescan.GameScanView;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import dialogs.AlertDialogBuilder;

import holders.TabFragmentCache;

import java.util.ArrayList;
import java.util.Date;

import app.adapters.PickerAdapter;
import app.adapters.PickerItem;

import pricing.PriceSet;

import app.rating.RatingHelper;

import app.obnerix.listing.EncyclopediaListSource;
import app.obnerix.listing.UserRecordListSource;

import tabbar.TabBarController;

import tabs.TabType;

import taskutil.ListenerEntry;
import taskutil.MainExecutors;

import v4.MainThreadExecutor;

public class GameViewPager extends GEAppCompatActivity implements SelectionCallback {
  public static final int DEFAULT_INDEX = 0;
  public TabFragmentCache fragmentCache;
  public TabFragmentCache updateMessage;
  public TabBarController tabBar;
  public View tabViewLayout;
  /**
   * Registered in onCreate for the five actions listed there and unregistered in onDestroy.
   */
  public final ScreenUpdateReceiver updateReceiver = new ScreenUpdateReceiver(this, 7);
  public RatingHelper reviewHelper;
  /**
   * When true, the next onStart removes every tab-tagged fragment, recreates the activity and
   * clears the flag.
   */
  public boolean needsRecreate = false;
  /**
   * Null until the first successful commit in showFragment; showFragment compares against it to
   * skip reselecting the visible tab.
   */
  public TabType currentTab = null;
  public com.belredex.obnerix.view.TabType currentPage = com.belredex.obnerix.view.TabType.Collection;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 resets the static barcode list, and releases the matcher only if it was
    // initialised.
    if (requestCode == 1) {
      GameScanView.barcodes = new ArrayList<>();
      if (MatcherUtil.Inited()) {
        MatcherUtil.ReleaseMatcher();
      }

    }
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    // Passing 0 for both animations makes the back navigation switch with no transition.
    overridePendingTransition(0, 0);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_ge_tabbed_view_pager);
    super.onCreate(savedInstanceState);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // The default page is the first entry of the saved tab order, not a fixed tab.
    com.belredex.obnerix.view.TabType defaultTab = AppPrefs.getTabOrder().get(DEFAULT_INDEX);

    this.fragmentCache = new TabFragmentCache(8);
    this.tabBar = new TabBarController(this, this);
    this.tabViewLayout = findViewById(R.id.tabViewLayout);
    this.updateMessage = new TabFragmentCache((TextView) findViewById(R.id.updateMessageTextView));

    // tabBar and fragmentCache must be built above, since onItemSelected uses both. The saved page
    // is restored only when the bundle holds RESTORE_TAB_BAR_UI_STATE; otherwise, including a
    // first launch, the default tab is shown.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(RESTORE_TAB_BAR_UI_STATE)) {
        currentPage = com.belredex.obnerix.view.TabType.fromInt(savedInstanceState.getInt(RESTORE_TAB_BAR_UI_STATE));
        onItemSelected(currentPage);
      } else {
        onItemSelected(defaultTab);
      }
    } else {
      onItemSelected(defaultTab);
    }

    this.reviewHelper = new RatingHelper(this);

    IntentFilter filter = new IntentFilter();
    filter.addAction("BEGAN_UPDATING_MESSAGE");
    filter.addAction("UPDATE_CYCLE_CHANGED_MESSAGE");
    filter.addAction("END_UPDATING_MESSAGE");
    filter.addAction("DAY_NIGHT_MODE_CHANGED_MESSAGE");
    filter.addAction("TAB_REORDER_MESSAGE");
    LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
  }

  @Override
  public final void onResume() {
    super.onResume();
    RatingHelper helper = this.reviewHelper;
    // Both values default to 0 when absent; a first-hit date of 0 makes the elapsed-days test pass
    // at once.
    int launchTimes = ((SharedPreferences) helper.primary).getInt("KEY_LAUNCH_TIMES", 0);
    long firstHitDate = ((SharedPreferences) helper.primary).getLong("KEY_FIRST_HIT_DATE", 0L);
    long now = new Date().getTime();
    int requiredLaunchTimes = getResources().getInteger(R.integer.erd_launch_times);
    int maxDaysAfter = getResources().getInteger(R.integer.erd_max_days_after);
    // ask for a review once enough days and launches have passed
    if ((now - firstHitDate) / 86400000L > maxDaysAfter && launchTimes > requiredLaunchTimes) {
      ReviewInfo reviewInfo = (ReviewInfo) helper.quaternary;
      if (reviewInfo != null) {
        Task flow = ((com.google.android.play.core.review.ReviewManager) helper.tertiary).launchReviewFlow(this, reviewInfo);
        ReviewFlowListener completeListener = new ReviewFlowListener(helper, 0);
        MainThreadExecutor executor = MainExecutors.MAIN;
        // The main-thread listener is queued directly and notifyListeners dispatches it. A second
        // ReviewFlowListener with mode 1 is then added as a completion listener.
        flow.listenerQueue.add(new ListenerEntry(executor, completeListener));
        flow.notifyListeners();
        flow.addOnCompleteListener(new ReviewFlowListener(helper, 1));
        helper.recordFirstHitDate();
      } else {
        // Without cached ReviewInfo the attempt is only logged and recordFirstHitDate is not
        // called, so a later resume can try again.
        helper.logRatingEvent("Tried to show review flow, but no review info returned yet.");
      }
    }
  }

  private static final String RESTORE_TAB_BAR_UI_STATE = "RESTORE_TAB_BAR_UI_STATE";
  private static final String RESTORE_PAGER_ADAPTER_POS = "RESTORE_PAGER_ADAPTER_POS";

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    try {
      // currentPage starts non-null but currentTab stays null until a commit succeeds. The page is
      // written first, so a null tab still leaves the page saved, and the resulting
      // NullPointerException is only reported.
      outState.putInt(RESTORE_TAB_BAR_UI_STATE, this.currentPage.getValue());
      outState.putInt(RESTORE_PAGER_ADAPTER_POS, this.currentTab.getValue());
    } catch (NullPointerException npe) {
      FirebaseCrashlytics.getInstance().recordException(npe);
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    if (this.needsRecreate) {
      // Replace any possible system-restored fragments with new ones
      FragmentManager fm = getSupportFragmentManager();
      androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fm);
      for (TabType type : TabType.values()) {
        // Matches the tag showFragment gives each fragment, type.toString().
        Fragment fragment = fm.findFragmentByTag(type.toString());
        if (fragment != null) {
          transaction.remove(fragment);
        }
      }
      // The removals are committed before recreate() is called.
      transaction.commit();

      recreate();
      this.needsRecreate = false;
    }
  }

  @Override
  public final void onItemSelected(com.belredex.obnerix.view.TabType page) {
    this.currentPage = page;
    // The tab bar is updated before the fragment switch; pages with no mapping become null through
    // toTabType.
    this.tabBar.selectTab(page);
    showFragment(toTabType(page));
  }

  @Override
  public final void onItemsChanged(ArrayList list) {
    AlertDialogBuilder alert = new AlertDialogBuilder(this);
    alert.setTitle("More Options");
    PickerItem[] pickerList = new PickerItem[list.size()];
    for (int i = 0; i < list.size(); i++) {
      // Each tab in the list becomes a row with its label and icon, and the click handler is given
      // the same list, in the same order as the rows.
      PriceSet tabInfo = TabBarController.getTabInfo((com.belredex.obnerix.view.TabType) list.get(i));
      String text = getResources().getString(tabInfo.labelRes);
      pickerList[i] = new PickerItem(text, tabInfo.iconRes);
    }
    PickerAdapter adapter = new PickerAdapter(this, pickerList, 1);
    DialogClickHandler handler = new DialogClickHandler(this, 10, list);
    alert.setAdapter(adapter, handler);
    alert.show();
  }

  public static TabType toTabType(com.belredex.obnerix.view.TabType page) {
    // Maps each page onto its fragment tab type, for example Report to CollectionReport; any other
    // page returns null.
    switch (page) {
      case Collection:
        return TabType.Collection;
      case Report:
        return TabType.CollectionReport;
      case Encyclopedia:
        return TabType.Encyclopedia;
      case Upcoming:
        return TabType.UpcomingAndRecent;
      case Wishlist:
        return TabType.Wishlist;
      case TradeSell:
        return TabType.TradeSell;
      default:
        return null;
    }
  }

  public final void showFragment(TabType type) {
    // Reselecting the visible tab returns at once, so no empty hide/show commit is made.
    if (currentTab == type) {
      return;
    }

    FragmentManager fm = getSupportFragmentManager();
    androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fm);

    // The previous fragment is hidden, not removed, so its state and views remain for a later
    // switch back.
    if (currentTab != null) {
      Fragment cur = fm.findFragmentByTag(currentTab.toString());
      if (cur != null) {
        transaction.hide(cur);
      }
    }

    Fragment frag = fm.findFragmentByTag(type.toString());
    if (frag == null) {
      frag = getSupportFragmentManager().findFragmentByTag(type.toString());
      if (frag == null) {
        // build the tab's fragment once and keep it in the cache
        TabFragmentCache cache = this.fragmentCache;
        // The tab's value selects both its cache slot and the fragment to build. 0, 3 and 4 are
        // Games record lists with source modes 0, 1 and 2; 1 is the encyclopedia list; 2 is the
        // report, given the Games database type as an argument; 5 is the upcoming/recent fragment.
        int value = type.getValue();
        Fragment[] fragments = (Fragment[]) cache.content;
        frag = fragments[value];
        if (frag == null) {
          Fragment created;
          switch (value) {
            case 0:
              created = ItemListFragment.newInstance(new UserRecordListSource(DBTypes.Games, 0));
              break;
            case 1:
              created = ItemListFragment.newInstance(new EncyclopediaListSource(DBTypes.Games));
              break;
            case 2:
              created = new TabbedReportFragment();
              Bundle args = new Bundle();
              args.putSerializable("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.Games);
              created.setArguments(args);
              break;
            case 3:
              created = ItemListFragment.newInstance(new UserRecordListSource(DBTypes.Games, 1));
              break;
            case 4:
              created = ItemListFragment.newInstance(new UserRecordListSource(DBTypes.Games, 2));
              break;
            case 5:
              created = new UpcomingRecentFragment();
              created.setArguments(new Bundle());
              break;
            default:
              created = null;
              break;
          }
          // The new fragment is stored back so a later call reuses this instance when the manager
          // has no fragment with this tag.
          fragments[value] = created;
          frag = ((Fragment[]) cache.content)[value];
        }
      }
      // New fragments are added under the tab's name as tag, which the lookups here and in onStart
      // rely on; fragments the manager already holds are just shown.
      transaction.doAddOp(R.id.frame_container, frag, type.toString(), 1);
    } else {
      transaction.show(frag);
    }

    // fade transition
    transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_FADE;
    // If the commit throws IllegalStateException, it is logged and reported, and currentTab keeps
    // the tab still shown, so selecting this tab again tries again.
    try {
      transaction.commit();
    } catch (IllegalStateException e) {
      Log.d("GameViewPager", "Failed to commit fragment in showFragment, " +
        "falling back on commitAllowingStateLoss", e);
      e.printStackTrace();

      FirebaseCrashlytics.getInstance().recordException(e);
      return;
    }
    // Updated only after a successful commit, so the next call hides the fragment that is actually
    // visible.
    currentTab = type;
  }
}
