/*
 * Delivers a finished background result to screen objects, and the kind decides what target and
 * payload mean. Kind 0 takes a search cursor for a SelectView and installs it in the list adapter.
 * It then refreshes the empty message and the filter header labels from the static search state.
 * Any other kind takes banner data for the landing page held by an ActionCallback, fills the
 * slider and restarts it. When banners arrived, it also asks the Play app update service for
 * update info and hands the answer to an UpdateInfoCallback on the main executor. It touches
 * views, so Android requires run to execute on the UI thread.
 */
package app.listeners;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.Task;

import com.google.android.material.datepicker.ListFilterHeader;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.util.NumberFormats;
import com.belredex.obnerix.view.CellType;
import com.belredex.obnerix.view.items.SelectView;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.smarteist.autoimageslider.SliderView;

import app.adapters.ItemListAdapter;
import callbacks.ActionCallback;
import app.filters.OrphanMode;
import params.ItemParamsFactory;
import taskutil.ListenerEntry;
import taskutil.MainExecutors;
import app.update.UpdateInfoCallback;

import banner.BannerData;

import v4.MainThreadExecutor;

/**
 * Holds one deferred delivery. The three fields are fixed at construction and read only in run, so
 * target and payload must match the kind or the casts there throw ClassCastException.
 */
public final class DeferredUpdateTask implements Runnable {

    public final Object target;
    public final int kind;
    public final Object payload;

    public DeferredUpdateTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 is the SelectView search result; every other value is treated as the landing-page
        // banner delivery.
        switch (kind) {
            case 0:
            {
                SelectView view = (SelectView)target;
                Cursor cursor = (Cursor)payload;

                // Results that arrive after the screen is destroyed are dropped without touching
                // its views, and their cursor is closed.
                if(!view.isDestroyed()) {
                    // On the first result the adapter is built around the cursor and the current
                    // selection, marked loaded, and only then attached to the list.
                    if(view.adapter == null) {
                        view.adapter =
                            new ItemListAdapter(view, cursor,
                                                SelectView.getSearchState().selectedIds,
                                                CellType.ListCellLarge,
                                                new androidx.appcompat.app.ItemRowClickListener(view, 10),
                                                null,
                                                SelectView.getSearchState().dbType,
                                                null);
                        view.adapter.loaded = true;
                        view.adapter.notifyItemRangeChanged(0, view.adapter.getItemCount());

                        view.recyclerView.setAdapter(view.adapter);
                    } else {
                        // Swap in the new cursor and close the one it replaces.
                        if(cursor != view.adapter.cursor &&
                           view.adapter.cursor != null) {
                            view.adapter.cursor.close();
                        }
                        // The adapter now owns the cursor, which is closed later when a newer one
                        // replaces it; the selection set is re-read from the search state so
                        // checked rows match it.
                        view.adapter.cursor = cursor;
                        view.adapter.selectedIds = SelectView.getSearchState().selectedIds;
                        view.adapter.notifyDataSetChanged();
                    }

                    // With an orphan id set the empty message uses the resolver text, otherwise
                    // the encyclopedia text.
                    final int emptyViewResId;
                    if((Integer)SelectView.getSearchState().orphanId != null) {
                        emptyViewResId = R.string.resolver_brief;
                    } else {
                        emptyViewResId = R.string.encylopedia_brief;
                    }

                    final boolean empty;
                    // An empty result hides the list and shows the empty view, and a non-empty one
                    // does the reverse, so exactly one of them is visible.
                    if(view.adapter == null || view.adapter.getItemCount() == 0) {
                        empty = true;
                    } else {
                        empty = false;
                    }
                    view.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                    view.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    view.emptyView.setText(emptyViewResId);

                    {
                        ListFilterHeader views = view.resultViews;
                        FilterSettings filter = SelectView.getSearchState().filter;

                        final String itemNameString;
                        // Typed platform filter text wins; otherwise the number of selected
                        // platform ids picks the label. For example ids [7] give platform 7's
                        // registered name, ids [3, 7] give "Mixed Platforms", and a null or empty
                        // list gives "All Platforms".
                        if(filter.platformFilterText != null &&
                           filter.platformFilterText.length() > 0) {
                            itemNameString = filter.platformFilterText;
                        } else {
                            final int count = filter.platformIds == null ? 0 : filter.platformIds.size();
                            if(count == 1) {
                                final int platformIdValue = filter.platformIds.get(0);
                                // If getPlatform returns null for this id, reading name throws
                                // NullPointerException.
                                itemNameString = view.platformRegistry.getPlatform(platformIdValue).name;
                            } else if(count > 1) {
                                itemNameString = "Mixed Platforms";
                            } else if(count == 0) {
                                itemNameString = "All Platforms";
                            } else {
                                itemNameString = "";
                            }
                        }

                        final String itemCategoryString;
                        // In orphan mode the platform text is passed with " (Orphans)" to
                        // d_2.concat to form the header label.
                        if(filter.orphanMode == OrphanMode.Orphans) {
                            itemCategoryString = androidx.activity.d_2.concat(itemNameString, " (Orphans)");
                        } else {
                            itemCategoryString = itemNameString;
                        }

                        // The sort label comes from l0_2 for the filter's order-by value, and the
                        // direction label after it shows ▲ for ascending and ▼ for descending.
                        final String itemOrderByString = l0_2.orderByLabel(SelectView.getSearchState().filter.orderBy);

                        final String ascendingDescendingString;
                        if(SelectView.getSearchState().filter.ascending) {
                            ascendingDescendingString = "\u25b2";
                        } else {
                            ascendingDescendingString = "\u25bc";
                        }

                        final int itemCount;
                        if(view.adapter != null) {
                            itemCount = view.adapter.getItemCount();
                        } else {
                            itemCount = 0;
                        }

                        ((TextView)views.platformLabel).setText(itemCategoryString);
                        ((TextView)views.orderLabel).setText(itemOrderByString);
                        ((TextView)views.directionLabel).setText(ascendingDescendingString);

                        // The count label picks the games or items wording by database type, then
                        // adds ": " and the adapter's item count formatted by NumberFormats; with
                        // no adapter the count is 0.
                        String text;
                        if(SelectView.getSearchState().dbType == DBTypes.Games) {
                            text = view.getResources().getString(R.string.games_shown);
                        } else {
                            text = view.getResources().getString(R.string.items_shown);
                        }
                        ((TextView)views.countLabel).setText(androidx.activity.d_2.newStringBuilder(text, ": ").append(NumberFormats.numberFormat.format(itemCount)).toString());
                    }
                } else if(cursor != null) {
                    cursor.close();
                }
                break;
            }
            default:
            {
                // Other kinds expect an ActionCallback whose target is the LandingPageView, and a
                // BannerData payload, which may be null.
                LandingPageView landing = (LandingPageView)((ActionCallback)target).target;
                BannerData data = (BannerData)payload;

                // Only a non-empty banner list replaces the slider contents. Removing the pending
                // slider runnable before reposting it leaves a single auto-scroll callback and
                // restarts its full delay.
                if(data != null && data.items.size() > 0)
                {
                    landing.sliderAdapter.banners = data.items;
                    landing.sliderAdapter.notifyDataSetChanged();
                    final SliderView sliderView = (SliderView)landing.binding.slider;
                    final Handler handler = sliderView.handler;
                    handler.removeCallbacks(sliderView);
                    handler.postDelayed(sliderView, sliderView.scrollTimeInMillis);
                }
                // pendingReload stays true when no banners arrived, and the update check below is
                // then skipped.
                landing.pendingReload = data == null || data.items.size() == 0;
                if(!landing.pendingReload)
                {
                    // The banner fields are captured here so that UpdateInfoCallback receives them
                    // along with the update info result.
                    final String bannerUrl = data.bannerUrl;
                    final String thumbUrl = data.thumbUrl;
                    final String subtitle = data.subtitle;
                    com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = landing.appUpdateManager;
                    String packageName = appUpdateManager.context.getPackageName();
                    final e6.Logger logger = com.google.android.play.core.appupdate.AppUpdateService.logger;
                    com.google.android.play.core.appupdate.AppUpdateService appUpdateService = appUpdateManager.updateService;
                    e6.k_2 binder = appUpdateService.connection;
                    // Ask for the app update info; without a service binding the task fails with code -9.
                    Task task;
                    if (binder == null)
                    {
                        logger.error("onError(%d)", -9);
                        task = ItemParamsFactory.failedTask(new com.google.android.play.core.assetpacks.a_2(-9, 1));
                    }
                    else
                    {
                        logger.info("requestUpdateInfo(%s)", packageName);
                        k6.TaskCompletionSource taskWrapper = new k6.TaskCompletionSource();
                        binder.b(new com.google.android.play.core.appupdate.i_2(appUpdateService, taskWrapper, packageName, taskWrapper, 0), taskWrapper);
                        task = taskWrapper.task;
                    }
                    UpdateInfoCallback callback = new UpdateInfoCallback(landing, bannerUrl, thumbUrl, subtitle);
                    MainThreadExecutor executor = MainExecutors.MAIN;
                    // The callback runs through the main-thread executor, so it can touch the
                    // landing page's views.
                    task.listenerQueue.add(new ListenerEntry(executor, callback));
                    task.notifyListeners();
                }
                break;
            }
        }
    }

}
