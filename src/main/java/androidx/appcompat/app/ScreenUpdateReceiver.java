/*
 * Turns app-wide update broadcasts, named by action strings such as DATA_UPDATED_MESSAGE or
 * CURRENCY_CHANGED_MESSAGE, into refresh work on one screen object held in target. onReceive
 * switches once on kind and casts target to the type that kind expects. It then picks a response
 * from the intent action: set a flag, redraw an adapter, refresh status text, reload at once, or
 * forward the intent. The flags it writes (needsLoad, needsReload, needsRecreate, pendingRecreate,
 * adapterStale) live on the target, and this code only ever sets them to true. Several branches
 * wrap their work in a try that records failures through Firebase Crashlytics and drops the
 * broadcast.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.browse.CollectionPagerAdapter;
import app.browse.CollectionReportFragment;
import app.browse.ItemListFragment;
import app.browse.TabbedReportFragment;
import app.browse.UpcomingReleasesFragment;
import events.IntentListener;
import app.listeners.PickerCallback;
import messaging.ViewBroadcasts;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.DatabaseDownloader;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.BatchConfirmationView;
import com.belredex.obnerix.view.items.ItemViewPager;
import com.belredex.obnerix.view.items.SelectView;
import com.belredex.obnerix.view.landing.LandingPageView;

import java.util.ArrayList;

/**
 * Routes broadcasts to one screen or listener. kind picks the handler and must match the runtime type
 * of target, or the cast in onReceive throws ClassCastException. Most handlers only set a reload flag
 * on the target instead of doing the work inside the receiver.
 */
public final class ScreenUpdateReceiver extends BroadcastReceiver {
    // Selects the type of the target and how broadcasts are handled for it
    public final int kind;
    /**
     * The screen, fragment or listener the broadcast is applied to. It is final and set only by
     * the constructors, so each instance serves exactly one target for its lifetime.
     */
    public final Object target;

    /**
     * Every case ends in its own return, so no branch falls into the next one. Which checks run
     * first (attachment, visibility, null action) differs per kind and is noted in each branch.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (kind) {
            // For an i0_2 target, onChange() calls applyDayNight(true, true) on its host.
            case 0:
                ((AutoNightModeManager)target).onChange();
                return;
            case 1:
                // Neither the context nor the intent is read here. Every broadcast, whatever its
                // action, just passes a new task built from the target and the constant 2 to
                // execute.
                com.bumptech.glide.manager.t_2.w.execute(new com.bumptech.glide.manager.s_2((com.bumptech.glide.manager.t_2)target, 2));
                return;
            // The only branch that forwards context and intent untouched. The listener therefore
            // also receives actions the other branches ignore, and may see a null action.
            case 2:
                ((IntentListener)target).onIntent(context, intent);
                return;
            case 3:
            {
                // The cast is done once into a local here. The other fragment branches repeat the
                // cast on each access, which behaves the same because target is final.
                final CollectionReportFragment collectionReportFragment = (CollectionReportFragment)target;
                // A fragment not attached to an activity ignores the broadcast.
                if (collectionReportFragment.getActivity() == null) {
                    return;
                }
                final String action = intent.getAction();
                // Data changes always mark a reload, owned and for-sale changes only when the
                // record type matches. Currency changes refresh the adapter in place.
                if (action.equals("DATA_UPDATED_MESSAGE")) {
                    // Example: DATA_UPDATED_MESSAGE sets needsLoad for any userRecordType, while
                    // OWNED_UPDATED_MESSAGE reaching a ForSale report leaves it unchanged. The
                    // flag is only ever set to true here, so duplicate broadcasts add nothing
                    // after the first.
                    collectionReportFragment.needsLoad = true;
                }
                else if (action.equals("OWNED_UPDATED_MESSAGE")) {
                    if (collectionReportFragment.userRecordType == UserRecordTypes.Owned) {
                        collectionReportFragment.needsLoad = true;
                    }
                }
                else if (action.equals("SELL_TRADE_UPDATED_MESSAGE")) {
                    if (collectionReportFragment.userRecordType == UserRecordTypes.ForSale) {
                        collectionReportFragment.needsLoad = true;
                    }
                }
                else if (action.equals("CURRENCY_CHANGED_MESSAGE") && collectionReportFragment.adapter != null) {
                    // A currency change needs only a redraw, so the adapter is refreshed now
                    // rather than reloading data.
                    collectionReportFragment.adapter.notifyItemChanged(collectionReportFragment.adapter.a());
                }
                return;
            }
            case 4:
            {
                final TabbedReportFragment tabbedReportFragment = (TabbedReportFragment)target;
                // Also returns early while the pager adapter is not set.
                if (tabbedReportFragment.getActivity() == null || tabbedReportFragment.pagerAdapter == null) {
                    return;
                }
                // The try covers the action read and every page lookup, so a failure stops the
                // flags that follow it. For REPORT_UPDATED_MESSAGE, if page 0 throws, page 1 is
                // not flagged either. DATA_UPDATED_MESSAGE matches no test here, so no page is
                // flagged for it.
                try {
                    final String action = intent.getAction();
                    // Page 0 is flagged for owned changes and page 1 for sell and trade changes;
                    // report and currency changes flag both. The casts assume both pages are
                    // CollectionReportFragment.
                    if (action.equals("OWNED_UPDATED_MESSAGE")) {
                        // Example: OWNED_UPDATED_MESSAGE flags only page 0 and
                        // SELL_TRADE_UPDATED_MESSAGE only page 1. The tabbed fragment itself gets
                        // no flag for any action.
                        final CollectionPagerAdapter pagerAdapter = tabbedReportFragment.pagerAdapter;
                        ((CollectionReportFragment)pagerAdapter.getItem(0)).needsLoad = true;
                    }
                    else if (action.equals("SELL_TRADE_UPDATED_MESSAGE")) {
                        final CollectionPagerAdapter pagerAdapter2 = tabbedReportFragment.pagerAdapter;
                        ((CollectionReportFragment)pagerAdapter2.getItem(1)).needsLoad = true;
                    }
                    else if (action.equals("REPORT_UPDATED_MESSAGE") || action.equals("CURRENCY_CHANGED_MESSAGE")) {
                        final CollectionPagerAdapter pagerAdapter3 = tabbedReportFragment.pagerAdapter;
                        ((CollectionReportFragment)pagerAdapter3.getItem(0)).needsLoad = true;
                        final CollectionPagerAdapter pagerAdapter4 = tabbedReportFragment.pagerAdapter;
                        ((CollectionReportFragment)pagerAdapter4.getItem(1)).needsLoad = true;
                    }
                }
                catch (NullPointerException ex) {
                    // A null page, a null action or a page of another type is recorded in
                    // Crashlytics, and the broadcast is dropped.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
                catch (ClassCastException ex2) {
                    FirebaseCrashlytics.getInstance().recordException(ex2);
                    ex2.printStackTrace();
                }
                return;
            }
            case 5:
                // A detached fragment returns before the action is read, so neither needsReload
                // nor the adapter is touched.
                if (((ItemListFragment)target).getActivity() == null) {
                    return;
                }
                // reloadData also runs inside this try, so a NullPointerException thrown while
                // reloading is recorded the same way as one from a null action.
                try {
                    final String action = intent.getAction();
                    // Switching on a null action throws NullPointerException, which the catch
                    // below records.
                    switch (action) {
                        // GAMESDB and DATA updates flag every list, whatever its list view type.
                        case "GAMESDB_UPDATED_MESSAGE": {
                            ((ItemListFragment)target).needsReload = true;
                            break;
                        }
                        case "DATA_UPDATED_MESSAGE": {
                            ((ItemListFragment)target).needsReload = true;
                            break;
                        }
                        // Example: OWNED_UPDATED_MESSAGE reaching a Wishlist list matches none of
                        // the three types, so needsReload keeps whatever value it already had.
                        case "OWNED_UPDATED_MESSAGE": {
                            // Owned changes concern collection, platform report and encyclopedia
                            // lists. Sell and trade changes concern for-sale, platform report and
                            // encyclopedia lists. Wishlist changes concern wishlist and
                            // encyclopedia lists, and report changes only platform report lists.
                            if (((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.Collection || ((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.PlatformReport || ((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.Encyclopedia) {
                                ((ItemListFragment)target).needsReload = true;
                                break;
                            }
                            break;
                        }
                        case "SELL_TRADE_UPDATED_MESSAGE": {
                            if (((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.ForSale || ((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.PlatformReport || ((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.Encyclopedia) {
                                ((ItemListFragment)target).needsReload = true;
                                break;
                            }
                            break;
                        }
                        case "WISHLIST_UPDATED_MESSAGE": {
                            if (((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.Wishlist || ((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.Encyclopedia) {
                                ((ItemListFragment)target).needsReload = true;
                                break;
                            }
                            break;
                        }
                        case "CURRENCY_CHANGED_MESSAGE": {
                            // Currency changes redraw the adapter without setting needsReload.
                            if (((ItemListFragment)target).adapter != null) {
                                ((ItemListFragment)target).adapter.notifyDataSetChanged();
                                break;
                            }
                            break;
                        }
                        case "REPORT_UPDATED_MESSAGE": {
                            if (((ItemListFragment)target).initArgs.getListViewType() == ObnerixEnums.CommonListViewTypes.PlatformReport) {
                                ((ItemListFragment)target).needsReload = true;
                                break;
                            }
                            break;
                        }
                        // Unlisted actions set nothing, yet the check below still runs, so a flag
                        // left by an earlier broadcast is acted on. A hidden list flagged by
                        // OWNED_UPDATED_MESSAGE reloads on the next broadcast of any action that
                        // finds it visible.
                        default: {
                            break;
                        }
                    }
                    // A list that is not visible keeps needsReload set instead of reloading now.
                    if (((ItemListFragment)target).isVisibleToUser && ((ItemListFragment)target).needsReload) {
                        ((ItemListFragment)target).reloadData();
                    }
                }
                catch (NullPointerException ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
                return;
            case 6:
                // As in the list branch, a detached fragment returns before anything is read or
                // flagged.
                if (((UpcomingReleasesFragment)target).getActivity() == null) {
                    return;
                }
                // The resumed check and reloadReleases sit inside this try, so failures while
                // reloading are recorded like a null action.
                try {
                    final String action = intent.getAction();
                    // GAMESDB, DATA and WISHLIST updates flag the releases. Owned, sell/trade and
                    // report updates are absent and change nothing, though a flag already set
                    // still triggers the reload below if the fragment is resumed.
                    if (action.equals("GAMESDB_UPDATED_MESSAGE")) {
                        ((UpcomingReleasesFragment)target).needsReload = true;
                    }
                    else if (action.equals("DATA_UPDATED_MESSAGE")) {
                        ((UpcomingReleasesFragment)target).needsReload = true;
                    }
                    else if (action.equals("WISHLIST_UPDATED_MESSAGE")) {
                        ((UpcomingReleasesFragment)target).needsReload = true;
                    }
                    else if (action.equals("CURRENCY_CHANGED_MESSAGE") && ((UpcomingReleasesFragment)target).adapter != null) {
                        ((UpcomingReleasesFragment)target).adapter.notifyItemChanged(((UpcomingReleasesFragment)target).adapter.a());
                    }
                    // Only a resumed fragment reloads now; otherwise needsReload stays set.
                    if (((UpcomingReleasesFragment)target).resumed && ((UpcomingReleasesFragment)target).needsReload) {
                        ((UpcomingReleasesFragment)target).reloadReleases();
                    }
                }
                catch (NullPointerException ex2) {
                    FirebaseCrashlytics.getInstance().recordException(ex2);
                    ex2.printStackTrace();
                }
                return;
            case 7:
            {
                // This pager reacts only to update status, day/night and tab order messages. Data
                // and currency updates hit default and do nothing.
                final String action = intent.getAction();
                // A null action is ignored here instead of throwing.
                if (action == null) {
                    return;
                }
                // The null return above is what keeps this String switch from throwing
                // NullPointerException, since a switch on a null String throws.
                switch (action) {
                    // Day/night and tab order changes only set needsRecreate; the pager is not
                    // recreated from inside the receiver.
                    case "DAY_NIGHT_MODE_CHANGED_MESSAGE": {
                        ((GameViewPager)target).needsRecreate = true;
                        return;
                    }
                    // Passes false to setUpdating and leaves the status text as it was.
                    case "END_UPDATING_MESSAGE": {
                        ((GameViewPager)target).updateMessage.setUpdating(false);
                        return;
                    }
                    // The text is read from DatabaseDownloader.instance on each message rather
                    // than from the intent, so the view shows the downloader's text at delivery
                    // time.
                    case "BEGAN_UPDATING_MESSAGE": {
                        ((GameViewPager)target).updateMessage.setStatusText(DatabaseDownloader.instance.getStatusText());
                        return;
                    }
                    case "UPDATE_CYCLE_CHANGED_MESSAGE": {
                        ((GameViewPager)target).updateMessage.setStatusText(DatabaseDownloader.instance.getStatusText());
                        return;
                    }
                    case "TAB_REORDER_MESSAGE": {
                        ((GameViewPager)target).needsRecreate = true;
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 8:
            {
                final String action = intent.getAction();
                // Intents without an action are ignored, as is every action other than
                // ITEM_CONFIRMED_MESSAGE.
                if (action == null) {
                    return;
                }
                if (action.equals("ITEM_CONFIRMED_MESSAGE")) {
                    // target is cast only after the action matches, so other actions never touch
                    // it.
                    final BatchConfirmationView batchConfirmationView = (BatchConfirmationView)target;
                    // The confirmed extra is handled first, and the discarded extra is checked
                    // only when no confirmed extra is present. Both paths drop the ids from
                    // itemIds and selectedItems.
                    if (intent.hasExtra("com.example.obnerix.ItemsConfirmedMSG")) {
                        final ArrayList<Integer> confirmedIds = intent.getIntegerArrayListExtra("com.example.obnerix.ItemsConfirmedMSG");
                        // hasExtra guards this lookup, so the list is read only when its key is
                        // present.
                        batchConfirmationView.itemIds.removeAll(confirmedIds);
                        // The loop runs over the same list that is later passed to the picker
                        // callback. The callback therefore receives every confirmed id, including
                        // ones not found in itemIds.
                        for (final Integer itemId : confirmedIds) {
                            final int index = batchConfirmationView.itemIds.indexOf(itemId);
                            if (index > 0) {
                                // index is an int, so this removes by position.
                                // selectedItems.remove below receives the boxed itemId itself, not
                                // a position.
                                batchConfirmationView.itemIds.remove(index);
                            }
                            batchConfirmationView.selectedItems.remove(itemId);
                        }
                        if (batchConfirmationView.pickerCallback != null) {
                            // The listener is notified only when one is set.
                            PickerCallback.sendConfirmed(batchConfirmationView, confirmedIds);
                        }
                        // Confirm stays enabled only while at least one item is still selected.
                        batchConfirmationView.confirmSelectedButton.setEnabled(batchConfirmationView.selectedItems.size() > 0);
                        // The redraw comes after both collections and the button are updated, so
                        // rebound rows see the post-removal state.
                        batchConfirmationView.adapter.notifyDataSetChanged();
                        return;
                    }
                    // An ITEM_CONFIRMED_MESSAGE carrying neither extra falls to the return below
                    // and changes nothing.
                    if (intent.hasExtra("com.example.obnerix.ItemDiscardedMSG")) {
                        final ArrayList<Integer> discardedIds = intent.getIntegerArrayListExtra("com.example.obnerix.ItemDiscardedMSG");
                        batchConfirmationView.itemIds.removeAll(discardedIds);
                        for (final Integer itemId : discardedIds) {
                            final int index = batchConfirmationView.itemIds.indexOf(itemId);
                            if (index > 0) {
                                batchConfirmationView.itemIds.remove(index);
                            }
                            batchConfirmationView.selectedItems.remove(itemId);
                        }
                        if (batchConfirmationView.pickerCallback != null) {
                            // Discards are passed on as a new ITEM_CONFIRMED_MESSAGE carrying only
                            // the discarded extra, so receivers of it take the discard branch.
                            final Intent discardIntent = new Intent("ITEM_CONFIRMED_MESSAGE");
                            discardIntent.putIntegerArrayListExtra("com.example.obnerix.ItemDiscardedMSG", discardedIds);
                            // Unlike the confirmed path, which calls PickerCallback.sendConfirmed,
                            // the discard path reports through ViewBroadcasts.send.
                            ViewBroadcasts.send(batchConfirmationView, discardIntent);
                        }
                        // As in the confirmed path, the button state is computed only after the
                        // ids are removed, so discarding the last selected item disables it.
                        batchConfirmationView.confirmSelectedButton.setEnabled(batchConfirmationView.selectedItems.size() > 0);
                        batchConfirmationView.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            }
            case 9:
            {
                // Matched with an if-chain rather than a String switch. The null return below
                // still matters because the first test calls equals on the action.
                final String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // Same status handling as the GameViewPager branch, but the recreate flag here is
                // pendingRecreate.
                if (action.equals("BEGAN_UPDATING_MESSAGE")) {
                    ((ItemViewPager)target).updateMessageView.setStatusText(DatabaseDownloader.instance.getStatusText());
                }
                else if (action.equals("UPDATE_CYCLE_CHANGED_MESSAGE")) {
                    ((ItemViewPager)target).updateMessageView.setStatusText(DatabaseDownloader.instance.getStatusText());
                }
                else if (action.equals("END_UPDATING_MESSAGE")) {
                    ((ItemViewPager)target).updateMessageView.setUpdating(false);
                }
                else if (action.equals("DAY_NIGHT_MODE_CHANGED_MESSAGE")) {
                    ((ItemViewPager)target).pendingRecreate = true;
                }
                else if (action.equals("TAB_REORDER_MESSAGE")) {
                    ((ItemViewPager)target).pendingRecreate = true;
                }
                // Any other action, including data and currency updates, leaves the pager and its
                // message view unchanged.
                return;
            }
            case 10:
                // No getActivity or visibility test guards this branch, so every matching action
                // reloads the view immediately. A null action throws in the String switch and is
                // caught below.
                try {
                    final String action = intent.getAction();
                    // SelectView reloads at once on each data change instead of flagging. GAMESDB
                    // updates and unknown actions are ignored.
                    switch (action) {
                        // Each of these actions calls reloadItems directly, with no check on which
                        // item types the view shows.
                        case "DATA_UPDATED_MESSAGE": {
                            ((SelectView)target).reloadItems();
                            break;
                        }
                        case "OWNED_UPDATED_MESSAGE": {
                            ((SelectView)target).reloadItems();
                            break;
                        }
                        case "SELL_TRADE_UPDATED_MESSAGE": {
                            ((SelectView)target).reloadItems();
                            break;
                        }
                        case "WISHLIST_UPDATED_MESSAGE": {
                            ((SelectView)target).reloadItems();
                            break;
                        }
                        case "CURRENCY_CHANGED_MESSAGE": {
                            // A currency change refreshes the adapter and then also reloads the
                            // items.
                            if (((SelectView)target).adapter != null) {
                                ((SelectView)target).adapter.notifyItemChanged(((SelectView)target).adapter.a());
                            }
                            ((SelectView)target).reloadItems();
                            break;
                        }
                        case "REPORT_UPDATED_MESSAGE": {
                            ((SelectView)target).reloadItems();
                            break;
                        }
                        // GAMESDB_UPDATED_MESSAGE is listed only to share the default's empty
                        // handling.
                        case "GAMESDB_UPDATED_MESSAGE":
                        default: {
                            break;
                        }
                    }
                }
                catch (NullPointerException ex3) {
                    FirebaseCrashlytics.getInstance().recordException(ex3);
                    ex3.printStackTrace();
                }
                return;
            default:
            {
                // updateKind stays 0 only for PRICE_DATA_UPDATED_MESSAGE. Unknown actions get -1,
                // and a null action skips this whole block.
                int updateKind = 0;
                // Unlike the other catching branches, this try also covers the casts of target and
                // catches every Exception. A wrong target type here is therefore recorded instead
                // of leaving onReceive.
                try {
                    final String action = intent.getAction();
                    if (action != null) {
                        // Matching runs only for a non-null action, since a String switch on null
                        // would throw.
                        switch (action) {
                            case "SELL_TRADE_UPDATED_MESSAGE": {
                                updateKind = 4;
                                break;
                            }
                            case "WISHLIST_UPDATED_MESSAGE": {
                                updateKind = 5;
                                break;
                            }
                            case "OWNED_UPDATED_MESSAGE": {
                                updateKind = 3;
                                break;
                            }
                            case "DATA_UPDATED_MESSAGE": {
                                updateKind = 7;
                                break;
                            }
                            // Example: REPORT_UPDATED_MESSAGE stores 6, which the next switch
                            // handles exactly like every other value from 1 to 7. The distinct
                            // numbers only separate 0 and -1 from the rest.
                            case "REPORT_UPDATED_MESSAGE": {
                                updateKind = 6;
                                break;
                            }
                            case "END_UPDATING_MESSAGE": {
                                updateKind = 2;
                                break;
                            }
                            case "PRICE_DATA_UPDATED_MESSAGE": {
                                break;
                            }
                            case "CURRENCY_CHANGED_MESSAGE": {
                                updateKind = 1;
                                break;
                            }
                            default: {
                                updateKind = -1;
                                break;
                            }
                        }
                        // 0 refreshes the conversion rate and then falls into the stale case,
                        // while 1 to 7 only mark the adapter stale. So a price data update
                        // refreshes the rate but a currency change does not. -1 leaves
                        // adapterStale as it was.
                        switch (updateKind) {
                            case 0:
                                AppSettings.getInstance().refreshConversionRate();
                                // falls through
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                ((LandingPageView)target).adapterStale = true;
                                break;
                            // Only -1, from an unlisted action, reaches here.
                            default:
                                break;
                        }
                        // A resumed page rebuilds on every non-null action, even one that marked
                        // nothing stale.
                        if (((LandingPageView)target).isResumed) {
                            ((LandingPageView)target).rebuildAdapter();
                        }
                    }
                }
                catch (Exception ex4) {
                    // Any exception is recorded in Crashlytics and swallowed, so a failing
                    // broadcast does not escape onReceive.
                    FirebaseCrashlytics.getInstance().recordException(ex4);
                    ex4.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * kind must match the target's type as listed in onReceive. Values outside 0 to 10 take the
     * LandingPageView branch.
     */
    public ScreenUpdateReceiver(final Object target, final int kind) {
        super();
        // Nothing checks kind against the target's type here. A mismatch shows up only when a
        // broadcast arrives and the cast in onReceive fails.
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 2, so every broadcast is handed to listener.onIntent unchanged.
     */
    public ScreenUpdateReceiver(final IntentListener listener) {
        super();
        this.kind = 2;
        this.target = listener;
    }
}
