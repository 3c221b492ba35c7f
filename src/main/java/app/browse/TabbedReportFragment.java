/*
 * Fragment that shows one collection report tab at a time inside a frame container and keeps only
 * the chosen tab visible. onCreateView makes the tab bar reference and a CollectionPagerAdapter.
 * onActivityCreated then picks the starting tab, from saved state when present, replaces the tab
 * bar's listeners with a TabSelectionListener in mode 1, and wires the toolbar's home button.
 * selectTab hides the current child fragment and shows or adds the new one in a single
 * transaction, and selectedTab records which tab is current. A screen update receiver stays
 * registered from onCreate to onDestroy.
 */
package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import broadcast.LocalBroadcastManager;
import com.google.android.material.tabs.TabLayout;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import helpers.AppVersionHelper;
import selection.TabSelectionListener;

public class TabbedReportFragment extends Fragment {

    public static final int DEFAULT_TAB = 0;

    public TabLayout tabLayout;

    public CollectionPagerAdapter pagerAdapter;

    public DBTypes databaseType;

    /**
     * Null until the first selectTab call, so that first call has nothing to hide.
     */
    public CollectionTabType selectedTab = null;

    public final androidx.appcompat.app.ScreenUpdateReceiver postUpdateReceiver = new androidx.appcompat.app.ScreenUpdateReceiver(this, 4);

    /**
     * Child fragments are tagged with the tab's toString(), which is how they are found again. A
     * tab already added is shown and its onResume is called directly. A new tab is added to the
     * frame, taken from the pager adapter at the tab's value. Passing the current tab returns
     * early and commits nothing.
     */
    public final void selectTab(final CollectionTabType tab) {
        if (selectedTab == tab) return;

        final FragmentManager fragmentManager = getChildFragmentManager();
        final BackStackRecord transaction = new BackStackRecord(fragmentManager);

        if (selectedTab != null) {
            final Fragment fragment = fragmentManager.findFragmentByTag(selectedTab.toString());
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }

        final Fragment fragment = fragmentManager.findFragmentByTag(tab.toString());

        if (fragment == null) {
            final Fragment pagedFragment = getChildFragmentManager().findFragmentByTag(tab.toString());
            // Opcode 1 is the add operation, the same one FragmentTransaction.add uses.
            transaction.doAddOp(R.id.frame_container, pagedFragment != null ? pagedFragment : pagerAdapter.getItem(tab.getValue()), tab.toString(), 1);
        } else {
            transaction.show(fragment);
            fragment.onResume();
        }

        // fade transition
        transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_FADE;

        transaction.commit();

        // commit only schedules the transaction, so selectedTab is updated before the switch
        // appears on screen.
        selectedTab = tab;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps databaseType, selectedTab and the receiver registration across
        // configuration changes, because onCreate does not run again.
        setRetainInstance(true);

        // Games is the fallback when the arguments carry no database type. The arguments
        // themselves must be set, as MainPagerAdapter does, or getArguments() returns null.
        databaseType = DBTypes.Games;

        if (getArguments().containsKey("com.belredex.obnerix.DatabaseTypeMSG")) {
            databaseType = (DBTypes) getArguments().getSerializable("com.belredex.obnerix.DatabaseTypeMSG");
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(postUpdateReceiver, AppVersionHelper.buildIntentFilter());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.content_tabbed_report_view_pager, container, false);

        tabLayout = layout.findViewById(R.id.collection_report_tabs);

        // Recreated with each view. It uses the child fragment manager so that its pages live
        // inside this fragment.
        pagerAdapter = new CollectionPagerAdapter(getChildFragmentManager(), databaseType);

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(postUpdateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves state only after a tab has been chosen and the tab bar exists. On restore, only
        // the tab bar position is read back.
        if (tabLayout != null && selectedTab != null) {
            outState.putInt("RESTORE_TAB_BAR_UI_STATE", tabLayout.getSelectedTabPosition());
            outState.putInt("RESTORE_PAGER_ADAPTER_POS", selectedTab.getValue());
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("RESTORE_TAB_BAR_UI_STATE")) {
                // Example: a saved position of 1 scrolls the tab bar to tab 1 and selects
                // TradeSell. A position other than 0 or 1 moves the tab bar but leaves selectedTab
                // unchanged.
                final int tab = savedInstanceState.getInt("RESTORE_TAB_BAR_UI_STATE");
                tabLayout.setScrollPosition(tab, 0.0f, true, true, true);
                tabLayout.selectTab(tabLayout.getTabAt(tab), true);

                switch (tab) {
                    case 0:
                        selectTab(CollectionTabType.Collection);
                        break;
                    case 1:
                        selectTab(CollectionTabType.TradeSell);
                        break;
                }
            } else {
                selectTab(CollectionTabType.Collection);
            }
        } else {
            selectTab(CollectionTabType.Collection);
        }

        // Clearing before adding leaves exactly one TabSelectionListener on the bar, even if this
        // method runs again.
        tabLayout.selectedListeners.clear();

        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 1));

        // The toolbar is looked up in this fragment's own view, which exists once onCreateView has
        // returned.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_menu_home);

        toolbar.setNavigationOnClickListener(new com.google.android.material.textfield.ScreenButtonClickListener(this, 7));
    }
}
