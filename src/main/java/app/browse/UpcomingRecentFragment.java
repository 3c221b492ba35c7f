/*
 * Hosts two child list fragments, Upcoming and Recent, in one frame container and switches between
 * them from a TabLayout. showTab creates each child once through MainPagerAdapter and adds it with
 * its ListViewType name as tag. Later switches hide and show children rather than replace them, so
 * each keeps its state. currentTab records which child is visible. The selected tab position is
 * saved in onSaveInstanceState and read back in onActivityCreated to pick the tab to show.
 */
package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import selection.TabSelectionListener;

import com.google.android.material.tabs.TabLayout;
import com.belredex.obnerix.R;

public class UpcomingRecentFragment extends Fragment {
    public MainPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public static final int initialTab = 0;
    /**
     * Null means no child has been shown yet, so the first showTab has nothing to hide.
     */
    public ListViewType currentTab = null;
    public final TabSelectionListener tabSelectedListener = new TabSelectionListener(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including currentTab, across configuration
        // changes, while the view and pagerAdapter are rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.content_tabbed_upcoming_and_recent_view_pager, container, false);
        tabLayout = v.findViewById(R.id.tabs);
        pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager());
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // The key is written by onSaveInstanceState only when tabLayout existed then.
            if (savedInstanceState.containsKey("RESTORE_TAB_BAR_UI_STATE")) {
                int tab = savedInstanceState.getInt("RESTORE_TAB_BAR_UI_STATE");
                tabLayout.setScrollPosition(tab, 0.0F, true, true, true);
                tabLayout.selectTab(null, true);

                // Saved position 0 maps to Upcoming and 1 to Recent; any other position shows no
                // child here.
                switch (tab) {
                    case 0: {
                        showTab(ListViewType.Upcoming);
                    } break;

                    case 1: {
                        showTab(ListViewType.Recent);
                    } break;

                    default: break;
                }
            }
            else {
                // Saved state without the tab key falls back to Upcoming.
                showTab(ListViewType.Upcoming);
            }
        }
        else {
            // Show the default tab.
            showTab(ListViewType.Upcoming);
        }

        // Clearing first keeps repeat calls of onActivityCreated from stacking duplicate tab
        // listeners.
        tabLayout.selectedListeners.clear();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_menu_home);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    public final void showTab(final ListViewType nextTab) {
        // Switching to the tab already shown commits nothing, which also avoids re-adding its
        // child.
        if (currentTab == nextTab) return;

        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fm);

        if (currentTab != null) {
            String currentTabTitle = currentTab.toString();
            Fragment oldFragment = fm.findFragmentByTag(currentTabTitle);

            if (oldFragment != null) {
                // Hiding instead of removing keeps the old child's views and state for when its
                // tab returns.
                transaction.hide(oldFragment);
            }
        }

        String nextTabTitle = nextTab.toString();
        Fragment newFragment = fm.findFragmentByTag(nextTabTitle);

        if (newFragment == null) {
            // This lookup uses the same manager and tag as the one above, so here the child comes
            // from pagerAdapter.getItem with the tab's value. It is added under the tab's name,
            // which is how later calls find it.
            Fragment f = getChildFragmentManager().findFragmentByTag(nextTab.toString());
            transaction.doAddOp(R.id.frame_container, f == null ? pagerAdapter.getItem(nextTab.getValue()) : f, nextTab.toString(), 1);
        }
        else {
            transaction.show(newFragment);
        }

        transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_FADE;
        transaction.commit();

        // Updated only after the transaction is built, so the next call hides this child.
        currentTab = nextTab;
    }


    @Override
    public final void onHiddenChanged(boolean toHide)
    {
        super.onHiddenChanged(toHide);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_upcoming_list_view_pager, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Before onCreateView tabLayout is null and nothing is saved, so a restore then falls back
        // to Upcoming.
        if(tabLayout != null)
        {
            outState.putInt("RESTORE_TAB_BAR_UI_STATE", tabLayout.getSelectedTabPosition());
        }
    }
}
