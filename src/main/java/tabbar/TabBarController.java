/*
 * Builds the bottom tab bar of a pager from the saved tab order, minus More and any removed tabs.
 * When the tabs do not all fit, it keeps the first ones and puts the rest behind a More tab. Taps
 * go to the SelectionCallback: a normal tab is passed to onItemSelected, and More passes the
 * hidden tabs to onItemsChanged. selectTab then highlights the view of the current tab, and a
 * hidden tab highlights More. The binding constructor only stores its five objects and builds no
 * bar.
 */
package tabbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.R;
import com.belredex.obnerix.view.SelectionCallback;
import com.belredex.obnerix.view.TabType;

import java.util.ArrayList;
import java.util.Set;

import pricing.PriceSet;

/**
 * The bottom tab bar of the pagers: the first tabs of the saved tab order, then "More" for the
 * rest. A tap selects the tab through the SelectionCallback; "More" hands over the remaining tabs.
 * The five-view constructor is the view binding of the ownership filter dialog.
 */
public final class TabBarController {
    /**
     * Up to VISIBLE_TABS + 1 tabs all get a view; beyond that only the first VISIBLE_TABS do, and
     * More takes the fifth slot.
     */
    public static final int VISIBLE_TABS = 4;

    /**
     * The pager constructors set this to the tab bar ViewGroup, which is null when the layout
     * lacks it; the binding constructor sets it to its root view.
     */
    public Object root;
    public Object cancelButton;
    public Object exactMatchCheckBox;
    public Object okButton;
    public Object ownedComponents;

    /**
     * Null for the binding constructor, whose lists also stay empty.
     */
    public SelectionCallback callback;
    /**
     * Tabs that have a view in the bar, in bar order, with More last when some tabs overflow.
     */
    public final ArrayList<TabType> shown = new ArrayList<>();
    /**
     * Tabs reachable only through More; empty when everything fits.
     */
    public final ArrayList<TabType> overflow = new ArrayList<>();
    /**
     * One view per entry of shown, in the same order, each tagged with its tab; empty when the bar
     * is missing.
     */
    public final ArrayList<View> tabViews = new ArrayList<>();

    /**
     * Builds no views and sets no callback, so selectTab on this instance changes nothing.
     */
    public TabBarController(View root, View cancelButton, View exactMatchCheckBox, View okButton, Object ownedComponents) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.exactMatchCheckBox = exactMatchCheckBox;
        this.okButton = okButton;
        this.ownedComponents = ownedComponents;
    }

    public TabBarController(Activity activity, SelectionCallback callback) {
        this(activity, callback, null);
    }

    public TabBarController(Activity activity, SelectionCallback callback, Set<TabType> removed) {
        this.callback = callback;
        ArrayList<TabType> order = new ArrayList<>();
        // Each saved entry must be a TabType or the cast below throws; More is dropped here and
        // re-added only when tabs overflow.
        for (Object tab : AppPrefs.getTabOrder()) {
            if (tab != TabType.More && (removed == null || !removed.contains(tab))) {
                order.add((TabType) tab);
            }
        }
        // E.g. 6 remaining tabs: 4 are shown, 2 overflow, and More is appended for 5 views; with
        // exactly 5 remaining, all 5 are shown and there is no More.
        if (order.size() <= VISIBLE_TABS + 1) {
            shown.addAll(order);
        } else {
            shown.addAll(order.subList(0, VISIBLE_TABS));
            overflow.addAll(order.subList(VISIBLE_TABS, order.size()));
            shown.add(TabType.More);
        }
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.tabViewLayout);
        this.root = bar;
        // Without the bar, shown and overflow are still filled but no views exist, so selectTab
        // and the taps have nothing to act on.
        if (bar == null) {
            return;
        }
        // Views left in the bar from an earlier build are dropped so the tabs are not added twice.
        bar.removeAllViews();
        for (TabType tab : shown) {
            PriceSet info = tabInfo(tab);
            // Inflated unattached so that addView below attaches the view exactly once, while bar
            // still supplies the layout parameters.
            View view = activity.getLayoutInflater().inflate(R.layout.cell_tab_bar_item, bar, false);
            ((TextView) view.findViewById(R.id.tab_name)).setText(info.labelRes);
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(info.iconRes);
            // selectTab matches views to tabs through this tag.
            view.setTag(tab);
            view.setOnClickListener(v -> {
                if (tab == TabType.More) {
                    // A copy is passed, so the receiver cannot change this controller's overflow
                    // list.
                    callback.onItemsChanged(new ArrayList<>(overflow));
                } else {
                    callback.onItemSelected(tab);
                }
            });
            tabViews.add(view);
            bar.addView(view);
        }
    }

    /** Highlights the tab; a tab that lives under "More" highlights "More". */
    public void selectTab(TabType tab) {
        // Identity comparison with the tag is enough because TabType is an enum (it is switched on
        // in tabInfo).
        TabType highlighted = overflow.contains(tab) ? TabType.More : tab;
        for (View view : tabViews) {
            view.setSelected(view.getTag() == highlighted);
        }
    }

    public void select(TabType tab) {
        selectTab(tab);
    }

    /** Label and icon of a tab. */
    public static PriceSet tabInfo(TabType tab) {
        // A new PriceSet on every call carries the label string and icon drawable as labelRes and
        // iconRes.
        switch (tab) {
            case Collection: return new PriceSet(R.string.collection, R.drawable.tab_collection);
            case Encyclopedia: return new PriceSet(R.string.encyclopedia, R.drawable.tab_encyclopedia);
            case Report: return new PriceSet(R.string.report, R.drawable.tab_report);
            case Upcoming: return new PriceSet(R.string.upcoming, R.drawable.tab_upcoming);
            case Wishlist: return new PriceSet(R.string.wishlist, R.drawable.tab_wishlist);
            case TradeSell: return new PriceSet(R.string.trade_sell, R.drawable.tab_for_sale);
            // More, and any tab without its own case, gets the More label and icon.
            default: return new PriceSet(R.string.more, R.drawable.tab_more);
        }
    }

    public static PriceSet getTabInfo(TabType tab) {
        return tabInfo(tab);
    }

    /**
     * The argument must be a TabType; any other object makes the cast throw.
     */
    public static PriceSet getPriceSet(Object tab) {
        return tabInfo((TabType) tab);
    }
}
