/*
 * Home screen activity: it shows a banner slider above a list built over one CategoryState per
 * Category, where each row holds the count of owned items of that kind and, unless prices are
 * hidden, their summed value, with grand totals shown above the list. onCreate binds the views,
 * wires the adapters, starts a background load through BannerLoader and computes the summary
 * synchronously on the main thread. The flags adapterStale and pendingReload let onResume rebuild
 * the list adapter or start another load. The slider's auto-scroll is scheduled in onResume and
 * cancelled in onStop. onDestroy unregisters the broadcast receiver and shuts down the thread
 * pool.
 */
package com.belredex.obnerix.view.landing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ScreenUpdateReceiver;
import androidx.appcompat.app.j_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.w3_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.LoadResultTask;

import callbacks.ActionCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.assetpacks.l0_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.util.PriceFormatter;
import com.belredex.obnerix.view.BaseRootView;
import com.belredex.obnerix.view.GlobalAppSettingsView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.ItemViewPager;
import com.smarteist.autoimageslider.SliderView;

import app.browse.ItemClickListener;
import app.filters.Throttle;
import app.ui.GenericClickListener;

import banner.BannerAdapter;
import banner.BannerLoader;
import banner.Category;
import banner.CategoryState;
import banner.ExecutorHolder;

import provider.ValueProvider;

import appcontext.ContextHolder;

import tags.TagRepository;

import helpers.AppVersionHelper;

import broadcast.LocalBroadcastManager;

import dialogs.AlertDialogBuilder;

import backup.AutoBackups;

import ownership.OwnershipUpdater;

import params.ItemParamsFactory;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// go to DBTypes for database Types desc
public class LandingPageView extends BaseRootView {
    public static final int DEFAULT_INDEX = 0;

    public w3_2 binding;
    public BannerAdapter sliderAdapter;

    /**
     * The queue is unbounded, so the pool never grows past its 5 core threads. Extra tasks wait in
     * the queue, and the 128 maximum and 1-second keep-alive never take effect. Shut down in
     * onDestroy.
     */
    public final ExecutorHolder executor = new ExecutorHolder(
            new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>())
    );
    /**
     * One state per Category, added in enum order by the constructor, so list position i and
     * Category ordinal i refer to the same entry; the list adapter and the summary totals both
     * read this list.
     */
    public final ArrayList<CategoryState> entries = new ArrayList<>();

    /**
     * When true, the next onResume replaces the list adapter; rebuildAdapter clears it again.
     */
    public boolean adapterStale = false;
    /**
     * True from onResume until onStop.
     */
    public boolean isResumed = false;
    /**
     * When true, onResume starts another background load.
     */
    public boolean pendingReload = false;

    public AppUpdateManager appUpdateManager;

    public final Throttle clickThrottle = new Throttle(1);
    public final ScreenUpdateReceiver receiver = new ScreenUpdateReceiver(this, 11);
    public j_2 listAdapter;

    public LandingPageView() {
        for (Category type : Category.values()) {
            entries.add(new CategoryState(type));
        }
    }

    /**
     * Does nothing unless adapterStale is set; otherwise it attaches a fresh adapter over the same
     * entries list, recomputes counts and totals, then clears the flag, so repeated calls between
     * stale marks cost nothing.
     */
    public final void rebuildAdapter() {
        if (adapterStale) {
            listAdapter = new j_2(this, entries, 2);
            ((ListView) binding.list).setAdapter(listAdapter);
            refreshSummary();
            adapterStale = false;
        }
    }

    public final Intent intentForType(Category type) {
        // Chooses the screen by ordinal: 0 opens the game pager, 1 to 4 open the item pager with
        // the matching DBTypes extra (ordinal 2 passes Peripheral, for example), and any other
        // ordinal returns null, so callers must handle a null Intent.
        return switch (type.ordinal()) {
            case 0 -> new Intent(LandingPageView.this, GameViewPager.class);
            case 1 -> {
                var i = new Intent(LandingPageView.this, ItemViewPager.class);
                i.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.System);
                yield i;
            }
            case 2 -> {
                var i = new Intent(LandingPageView.this, ItemViewPager.class);
                i.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.Peripheral);
                yield i;
            }
            case 3 -> {
                var i = new Intent(LandingPageView.this, ItemViewPager.class);
                i.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.ToysToLife);
                yield i;
            }
            case 4 -> {
                var i = new Intent(LandingPageView.this, ItemViewPager.class);
                i.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.PrintMedia);
                yield i;
            }
            default -> null;
        };
    }

    public final void loadDataAsync() {
        // Submits the load to the pool so it runs off the main thread; it must be called before
        // onDestroy, which shuts the pool down and stops it taking new tasks.
        executor.executor.execute(new LoadResultTask(executor, new BannerLoader(), new ActionCallback(this, 24), 8));
    }

    public final void refreshSummary() {

        // While the ownership database still needs migration the whole summary is skipped, and
        // counts and totals keep their previous values.
        if (!OwnershipDatabase.instance.needsMigration()) {

            for (var entry : entries ) {
                // With prices hidden no value query runs, and the entry's value is set to 0.
                boolean needsValue = !AppSettings.getInstance().hidePrices;
                int valSum = 0;

                var ownershipDB = OwnershipDatabase.instance;
                var itemDB = EncyclopediaDatabase.getInstance();
                var dbType = entry.category.toDBType();
                var ownedState = UserRecordTypes.Owned;

                itemDB.countItems(dbType);

                if( needsValue ) {
                    try {
                        // A failing value query is printed and reported to Crashlytics; valSum
                        // then stays 0, so one bad category does not stop the others from
                        // refreshing.
                        valSum = OwnershipUpdater.countOwned(ownershipDB, dbType, ownedState);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(exp);
                    }
                }

                // Both counts overwrite whatever the entry held from an earlier refresh.
                entry.primaryCount = l0_2.countRecords(ownershipDB, dbType, ownedState);
                entry.secondaryCount = valSum;

                // listAdapter must already exist here, which is why onCreate and rebuildAdapter
                // assign it before calling this method.
                listAdapter.notifyDataSetChanged();

                // calculate totals and display at top of view
                int allValSum = 0;
                int allEntrySum = 0;

                // Totals are summed over every entry on each pass, so entries not yet refreshed
                // still add their previous counts; after the last pass the sums are complete, e.g.
                // primary counts 3, 0 and 5 give 8 total entries.
                for (var other : entries ) {
                    allValSum += other.secondaryCount;
                    allEntrySum += other.primaryCount;
                }

                ((TextView) binding.w).setText(PriceFormatter.formatPrice(allValSum));

                // The count is substituted into the total_entries format string from resources.
                String itemsOwnedText = getResources().getString(R.string.total_entries, allEntrySum);

                ((TextView) binding.totalEntries).setText(itemsOwnedText);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        // inflate the layout and bind its required views
        View root = getLayoutInflater().inflate(R.layout.activity_landing_view, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) root;
        w3_2 inflated = null;
        // missingId is advanced before each lookup, so when a view is absent it names the first
        // missing one; the binding is built only when all five views are found.
        int missingId = R.id.imageSlider;
        SliderView imageSlider = (SliderView) l0_2.findChildViewById(root, R.id.imageSlider);
        if (imageSlider != null) {
            missingId = R.id.listView;
            ListView listView = (ListView) l0_2.findChildViewById(root, R.id.listView);
            if (listView != null) {
                missingId = R.id.summaryTotalEntriesTextView;
                TextView totalEntriesView = (TextView) l0_2.findChildViewById(root, R.id.summaryTotalEntriesTextView);
                if (totalEntriesView != null) {
                    missingId = R.id.toolbar_layout;
                    AppBarLayout toolbarLayout = (AppBarLayout) l0_2.findChildViewById(root, R.id.toolbar_layout);
                    if (toolbarLayout != null) {
                        missingId = R.id.totalValueTextView;
                        TextView totalValueView = (TextView) l0_2.findChildViewById(root, R.id.totalValueTextView);
                        if (totalValueView != null) {
                            inflated = new w3_2(drawerLayout, drawerLayout, imageSlider, listView, totalEntriesView,
                                    toolbarLayout, totalValueView);
                        }
                    }
                }
            }
        }
        // Fails at once on a layout without a required view, with that view's resource name in the
        // message.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        // The drawer layout root becomes the content view.
        setContentView((DrawerLayout) binding.q);

        super.onCreate(savedInstanceState);

        // check to see if we need to handle an intent
        var intent = getIntent();
        // ItemParamsFactory gets the intent first; TagRepository sees it only when that check
        // reports it was not handled, and onNewIntent repeats the same order for later intents.
        if (!ItemParamsFactory.isIntentHandled(this, intent)) {
            TagRepository.handleIntent(this, intent);
        }

        // create the app update manager once and share it
        w3_2 updateComponent;
        // Locking on the factory class means the shared component is created only once even if
        // several callers race, and later screens reuse it; the application context is used when
        // available, else this activity.
        synchronized (com.google.android.play.core.appupdate.AppUpdateManagerFactory.class) {
            if (com.google.android.play.core.appupdate.AppUpdateManagerFactory.component == null) {
                Context applicationContext = getApplicationContext();
                ContextHolder contextHolder = new ContextHolder(applicationContext == null ? this : applicationContext);
                com.google.android.play.core.appupdate.AppUpdateManagerFactory.component = new w3_2(contextHolder);
            }
            updateComponent = com.google.android.play.core.appupdate.AppUpdateManagerFactory.component;
        }
        // The update manager is read from the shared component's provider on each creation of this
        // screen.
        appUpdateManager = (AppUpdateManager) ((ValueProvider) updateComponent.w).get();

        var toolbar = (Toolbar) ((AppBarLayout) binding.appBar).findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new com.google.android.material.textfield.ScreenButtonClickListener(this, 12));

        sliderAdapter = new BannerAdapter(this);
        ((SliderView) binding.slider).setSliderAdapter(sliderAdapter);

        // Assigned before refreshSummary below, which notifies this adapter.
        listAdapter = new j_2( this, entries, 2);
        ((ListView) binding.list).setAdapter(listAdapter);
        ((ListView) binding.list).setOnItemClickListener(new ItemClickListener(this, 1));

        // The load runs on the pool while the summary is computed right away on this thread.
        loadDataAsync();
        refreshSummary();

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, AppVersionHelper.intentFilter());

        // size the list so that all of its rows are shown
        int totalHeight = 0;
        var adapter = ((ListView) binding.list).getAdapter();
        // An UNSPECIFIED spec lets each row report its natural height; the same spec is passed for
        // the width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < Category.values().length; i++) {
            var listItem = adapter.getView(i, null, (ListView) binding.list);
            listItem.measure(desiredWidth, desiredWidth);
            totalHeight += listItem.getMeasuredHeight();
        }
        var params = ((ListView) binding.list).getLayoutParams();
        int dividerPx = ((ListView) binding.list).getDividerHeight();
        // Rows plus one divider between each pair, e.g. three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304 px; looping over Category values matches the entry count, since
        // entries holds one state per category.
        params.height = totalHeight + (dividerPx * (Category.values().length - 1));
        ((ListView) binding.list).setLayoutParams(params);
        ((ListView) binding.list).requestLayout();

        // The restore prompt appears only when the ownership database has no records and at least
        // one auto backup exists.
        if (!l0_2.hasAnyRecords(OwnershipDatabase.instance)) {
            if (AutoBackups.getAutoBackups().size() > 0) {
                var dialog = new AlertDialogBuilder(this);
                dialog.setTitle("Load AutoBackup?");
                dialog.setMessage("It looks like you have no collection loaded, but have auto backups." + "\n\n" +
                                "Load auto backup?");
                dialog.setPositiveButton("yes", new GenericClickListener(this, 4));
                dialog.setNegativeButton("no", null);
                dialog.show();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Shutdown lets queued tasks finish but takes no new ones, so no load can start after this
        // point.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        ((ThreadPoolExecutor) executor.executor).shutdown();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // check to see if we need to handle an intent
        if (!ItemParamsFactory.isIntentHandled(this, intent)) {
            TagRepository.handleIntent(this, intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;

        // Rebuild adapter if it was marked stale
        rebuildAdapter();

        // Reload data if a reload is pending
        if (pendingReload) {
            loadDataAsync();
        }

        // start the banner slide show
        if (sliderAdapter.getCount() > 0) {
            var slider = (SliderView) binding.slider;
            slider.handler.removeCallbacks(slider);
            slider.handler.postDelayed(slider, slider.scrollTimeInMillis);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Until this preference flag is stored as true, every start opens GlobalAppSettingsView on
        // top of this screen.
        var settingsPreference = getSharedPreferences("GlobalAppSettingsView", MODE_PRIVATE);
        boolean hasSeenSettings = settingsPreference.getBoolean("HasSeenGlobalAppSettingsKey", false);
        if( !hasSeenSettings ) {
            startActivity(new Intent(LandingPageView.this, GlobalAppSettingsView.class));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        isResumed = false;
        var slider = (SliderView) binding.slider;
        // Cancels the auto-scroll scheduled in onResume, so the slider does not advance while the
        // screen is not visible.
        slider.handler.removeCallbacks(slider);
    }
}
