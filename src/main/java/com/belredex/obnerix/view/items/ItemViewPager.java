/*
 * Hosts the tab fragments behind a TabBarController and translates tab-bar values (view.TabType)
 * into fragment tabs (tabs.TabType) with toFragmentTab. The starting tab comes from saved state,
 * or else from the first tab in the AppPrefs order that is not Upcoming, which is also left out of
 * the tab bar. tabBarState and currentTab track the two sides separately and are saved and
 * restored as ints. A local broadcast receiver listens for update, day-night and tab-reorder
 * messages, and pendingRecreate lets onStart drop every tab fragment and recreate the activity.
 */
package com.belredex.obnerix.view.items;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ScreenUpdateReceiver;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.browse.MainPagerAdapter;

import pricing.PriceSet;

import com.belredex.obnerix.R;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.view.SelectionCallback;
import com.belredex.obnerix.view.TabType;
import com.belredex.obnerix.wrap.GEAppCompatActivity;


import holders.TabFragmentCache;

import java.util.ArrayList;
import java.util.HashSet;

import tabbar.TabBarController;

import dialogs.AlertDialogBuilder;

import app.adapters.PickerAdapter;
import app.adapters.PickerItem;

import com.belredex.obnerix.util.DialogClickHandler;

/**
 * Tab host. Each tab is a fragment in frame_container tagged with its tabs.TabType name, and
 * switching hides and shows fragments instead of replacing them.
 */
public class ItemViewPager extends GEAppCompatActivity implements SelectionCallback {

    public DBTypes databaseType;
    public MainPagerAdapter pagerAdapter;
    public TabBarController tabBar;
    public View tabViewLayout;
    public TabFragmentCache updateMessageView;
    /**
     * When true, the next onStart removes every tab fragment, calls recreate, then resets it.
     */
    public boolean pendingRecreate = false;
    /**
     * Null until the first showTab; showTab uses it to skip a repeated request and to find the
     * fragment to hide.
     */
    public tabs.TabType currentTab = null;
    /**
     * Selected tab-bar entry, saved under RESTORE_TAB_BAR_UI_STATE.
     */
    public TabType tabBarState = TabType.Collection;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ge_tabbed_view_pager);
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        databaseType = (DBTypes)getIntent().getSerializableExtra("com.belredex.obnerix.DatabaseTypeMSG");
        // Example: an order of [Upcoming, Wishlist, Collection] skips Upcoming and starts on
        // Wishlist; if every entry is Upcoming, both defaults of Collection stay.
        ArrayList<TabType> tabOrder = AppPrefs.getTabOrder();
        tabs.TabType initialTab = tabs.TabType.Collection;
        HashSet<TabType> tabsToRemove = new HashSet<>();
        tabsToRemove.add(TabType.Upcoming);
        // Start on the first tab in the user's order that is shown here
        for(TabType tab: tabOrder)
            if(!tabsToRemove.contains(tab)) {
                // toFragmentTab returns null for tab-bar values outside its five cases.
                initialTab = toFragmentTab(tab);
                tabBarState = tab;
                break;
            }
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MainPagerAdapter(this, fragmentManager);
        HashSet<TabType> tabBarRemove = new HashSet<>();
        tabBarRemove.add(TabType.Upcoming);
        // Upcoming is also left out of the tab bar, matching the start-tab filter above.
        tabBar = new TabBarController(this, this, tabBarRemove);
        tabViewLayout = findViewById(R.id.tabViewLayout);
        updateMessageView = new TabFragmentCache((TextView) findViewById(R.id.updateMessageTextView));
        // On restore the bar and the fragment are restored separately, and the fragment tab falls
        // back to initialTab if it was not saved; on a fresh start onItemSelected sets both from
        // tabBarState.
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("RESTORE_TAB_BAR_UI_STATE")) {
                tabBarState = TabType.fromInt(
                        savedInstanceState.getInt("RESTORE_TAB_BAR_UI_STATE"));
                tabBar.selectTab(tabBarState);
            }
            if(savedInstanceState.containsKey("RESTORE_PAGER_ADAPTER_POS")) {
                showTab(tabs.TabType.fromInt(
                        savedInstanceState.getInt("RESTORE_PAGER_ADAPTER_POS")));
            } else {
                showTab(initialTab);
            }
        } else {
            onItemSelected(tabBarState);
        }
        // Handled by updateReceiver and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BEGAN_UPDATING_MESSAGE");
        filter.addAction("UPDATE_CYCLE_CHANGED_MESSAGE");
        filter.addAction("END_UPDATING_MESSAGE");
        filter.addAction("DAY_NIGHT_MODE_CHANGED_MESSAGE");
        filter.addAction("TAB_REORDER_MESSAGE");
        broadcast.LocalBroadcastManager.getInstance(this).
                registerReceiver(updateReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        broadcast.LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("RESTORE_TAB_BAR_UI_STATE", tabBarState.getValue());
        // Both go in as the enums' int values and are read back with fromInt in onCreate.
        outState.putInt("RESTORE_PAGER_ADAPTER_POS", currentTab.getValue());
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(pendingRecreate) {
            // Drop all tab fragments before the activity is recreated
            FragmentManager manager = getSupportFragmentManager();
            // Each tab fragment is added under its tabs.TabType name, so looking up every value
            // finds all of them.
            FragmentTransaction transaction = manager.beginTransaction();
            for(tabs.TabType frag: tabs.TabType.values()) {
                Fragment fragToRemove = manager.findFragmentByTag(frag.toString());
                if(fragToRemove != null)
                    transaction.remove(fragToRemove);
            }
            transaction.commit();
            recreate();
            pendingRecreate = false;
        }
    }

    public final ScreenUpdateReceiver updateReceiver = new ScreenUpdateReceiver(this, 9);

    @Override
    public final void onItemSelected(TabType tab) {
        tabBarState = tab;
        tabBar.selectTab(tab);
        showTab(toFragmentTab(tab));
    }

    @Override
    public final void onItemsChanged(ArrayList<TabType> items) {
        // Builds a "More Options" list with one entry per tab, its label and icon from
        // TabBarController.tabInfo; DialogClickHandler gets the same list, so entry i of the
        // dialog stands for items.get(i).
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle("More Options");
        PickerItem[] tabs = new PickerItem[items.size()];
        for(int i = NO_VALUE; i < items.size(); i++) {
            PriceSet tabInfo = TabBarController.tabInfo(items.get(i));
            String label = getResources().getString(tabInfo.labelRes);
            int resourceId = tabInfo.iconRes;
            tabs[i] = new PickerItem(label, resourceId);
        }
        PickerAdapter adapter = new PickerAdapter(this, tabs, 1);
        DialogClickHandler dialogClickHandler = new DialogClickHandler(this, 11, items);
        builder.setAdapter(adapter, dialogClickHandler);
        builder.show();
    }

    // Hides the current tab's fragment and shows the requested one, adding it on first use
    public final void showTab(tabs.TabType tab) {
        // Asking for the tab already shown makes no transaction.
        if(currentTab == tab)
            return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab != null) {
            Fragment fragment = manager.findFragmentByTag(currentTab.toString());
            if (fragment != null)
                transaction.hide(fragment);
        }
        Fragment fragment = manager.findFragmentByTag(tab.toString());
        // First visit: the fragment comes from pagerAdapter at the tab's int value and is added
        // under the tab's name, the tag later lookups use.
        if(fragment == null) {
            Fragment previousInstance = getSupportFragmentManager().findFragmentByTag(tab.toString());
            if(previousInstance == null) {
                fragment = pagerAdapter.getItem(tab.getValue());
            } else {
                fragment = previousInstance;
            }
            transaction.add(R.id.frame_container, fragment, tab.toString());
        } else {
            transaction.show(fragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        // Set after commit so the next call hides this tab's fragment.
        currentTab = tab;
    }

    /**
     * Report becomes CollectionReport, the other four listed values keep their names, and any
     * other value, such as Upcoming, gives null.
     */
    public static tabs.TabType toFragmentTab(TabType tab) {
        tabs.TabType result;
        switch (tab) {
            case Collection: {
                result = tabs.TabType.Collection;
                break;
            }
            case Report: {
                result = tabs.TabType.CollectionReport;
                break;
            }
            case Encyclopedia: {
                result = tabs.TabType.Encyclopedia;
                break;
            }
            case Wishlist: {
                result = tabs.TabType.Wishlist;
                break;
            }
            case TradeSell: {
                result = tabs.TabType.TradeSell;
                break;
            }
            default: {
                result = null;
                break;
            }
        }
        return result;
    }

    /**
     * Start index for the loop in onItemsChanged.
     */
    public static final int NO_VALUE = 0;

}
