/*
 * Routes a TabLayout selection to the fragment that owns the tabs. The tab's position is turned
 * into a tab type, and kind decides which fragment class owner is cast to and which method
 * receives that type; reselecting or leaving a tab does nothing.
 */
package selection;

import app.browse.CollectionTabType;
import app.browse.ListViewType;
import app.browse.TabbedReportFragment;
import app.browse.UpcomingRecentFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the fragment of the selected tab: kind 1 for the report's collection / trade-sell tabs,
 * kind 2 for the upcoming / recent tabs.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final Object owner;
    /**
     * 1 casts owner to TabbedReportFragment and any other value casts it to
     * UpcomingRecentFragment, so owner must be of the matching class or the cast throws on the
     * first selection.
     */
    public final int kind;

    public TabSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (kind == 1) {
            CollectionTabType type = CollectionTabType.fromInt(position);
            // A position that fromInt maps to null is ignored, and the fragment keeps showing what
            // it had.
            if (type != null) {
                ((TabbedReportFragment) owner).selectTab(type);
            }
        } else {
            ListViewType type = ListViewType.fromInt(position);
            if (type != null) {
                ((UpcomingRecentFragment) owner).showTab(type);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
