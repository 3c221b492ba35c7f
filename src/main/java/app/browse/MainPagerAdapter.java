/*
 * Fragment pager adapter that serves two hosts, chosen by which constructor ran. Kind 1 backs an
 * ItemViewPager with one page per TabType, and kind 0 backs an UpcomingRecentFragment with one
 * page per ListViewType. getItem looks in a cache array sized to the page count and calls
 * createFragment only on a miss, storing what it returns. createFragment builds list, report or
 * release pages and passes the host's database type or the list kind to them.
 */
package app.browse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belredex.obnerix.view.items.ItemViewPager;
import tabs.TabType;
import app.obnerix.listing.EncyclopediaListSource;
import app.obnerix.listing.UserRecordListSource;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed by the constructor as 0 or 1. Every switch here treats any value other than 0 the same
     * way as 1.
     */
    public final int kind;

    public final Object host;

    /**
     * Cache of pages, indexed by page position. Its length equals getCount for the same kind.
     */
    public final Fragment[] fragments;

    /**
     * Page mapping for the ItemViewPager host: index 0 gives user records of type 0, 1 the
     * encyclopedia list, 2 the tabbed report, and 3 and 4 user records of types 1 and 2. Any other
     * index gives null. Every inner branch returns, so the outer default never falls through into
     * case 0.
     */
    public final Fragment createFragment(int index) {
        switch (kind) {
            default:
            {
                final ItemViewPager host = (ItemViewPager) this.host;

                switch(index) {
                    default:
                    {
                        return null;
                    }
                    case 0:
                    {
                        return ItemListFragment
                                .newInstance(new UserRecordListSource(host.databaseType, 0));
                    }
                    case 1: {
                        return ItemListFragment
                                .newInstance(new EncyclopediaListSource(host.databaseType));
                    }
                    case 2:
                    {
                        final TabbedReportFragment fragment = new TabbedReportFragment();

                        final Bundle args = new Bundle();

                        // TabbedReportFragment reads this key in onCreate to choose its database
                        // type.
                        args.putSerializable("com.belredex.obnerix.DatabaseTypeMSG", host.databaseType);
                        fragment.setArguments(args);

                        return fragment;
                    }
                    case 3: {
                        return ItemListFragment
                                .newInstance(new UserRecordListSource(host.databaseType, 1));
                    }
                    case 4: {
                        return ItemListFragment
                                .newInstance(new UserRecordListSource(host.databaseType, 2));
                    }
                }
            }
            case 0:
            {
                // For the UpcomingRecentFragment host, index 0 is Upcoming and 1 is Recent. Any
                // other index returns null before a fragment is made.
                final ListViewType fragmentType;

                switch (index) {
                    case 0:
                    {
                        fragmentType = ListViewType.Upcoming;
                        break;
                    }
                    case 1:
                    {
                        fragmentType = ListViewType.Recent;
                        break;
                    }
                    default:
                    {
                        return null;
                    }
                }

                final UpcomingReleasesFragment fragment = new UpcomingReleasesFragment();

                final Bundle args = new Bundle();

                // Stores the constant's name, which UpcomingReleasesFragment.onCreate turns back
                // into the constant with valueOf.
                args.putString("com.hairyharr.obnerix.ListViewTypeMSG", fragmentType.name());
                fragment.setArguments(args);

                return fragment;
            }
        }
    }

    @Override
    public int getCount() {
        switch (kind) {
            // Each count must match the cache length set in the matching constructor, or getItem
            // would index past the array.
            default: return TabType.values().length;
            case 0: return ListViewType.values().length;
        }
    }

    @Override
    public Fragment getItem(int index) {
        switch(kind) {
            default:
            {
                // Example: the first request for index 2 finds null, builds the report fragment
                // and caches it. Later requests return that same instance.
                Fragment fragment = fragments[index];
                if (fragment == null) {
                    fragment = this.createFragment(index);
                    fragments[index] = fragment;
                }
                return fragment;
            }
            case 0:
            {

                Fragment fragment = fragments[index];
                if (fragment == null) {
                    fragment = this.createFragment(index);
                    fragments[index] = fragment;
                }
                return fragment;
            }
        }

    }

    public MainPagerAdapter(final ItemViewPager host, final FragmentManager fragmentManager) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, the legacy mode in which attached pages
        // are resumed and told about visibility through setUserVisibleHint.
        super(fragmentManager, 0);

        this.kind = 1;
        this.host = host;
        this.fragments = new Fragment[TabType.values().length];
    }

    public MainPagerAdapter(final UpcomingRecentFragment host, final FragmentManager fragmentManager) {
        super(fragmentManager, 0);

        this.kind = 0;
        this.host = host;
        this.fragments = new Fragment[ListViewType.values().length];
    }
}
