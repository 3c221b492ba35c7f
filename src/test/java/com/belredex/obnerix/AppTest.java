/*
 * Base class for Robolectric tests of the whole app. Before each test it resets the app's
 * process-wide singletons and starts a DataServer on a free port, then points the app at that
 * server. After each test it waits for background sync threads to end and stops the server. Its
 * helpers drive the main looper, follow started activities, tap rows and read back the texts on a
 * screen, usually by polling with a bounded number of rounds.
 */
package com.belredex.obnerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belredex.obnerix.view.LaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.DataServer;

/** Base of the app's tests: the data server stand-in on a free loopback port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new server per test; stopServer closes it.
     */
    protected DataServer server;
    protected GEApplication app;

    @Before
    public void startServer() throws Exception {
        app = (GEApplication) RuntimeEnvironment.getApplication();
        resetSingletons();
        // Port 0 lets the operating system pick a free port, so tests do not collide on a fixed
        // one.
        server = DataServer.start(0);
        server.pointApp(app);
    }

    /** The app opens these once per process; each test has a new application (and data directory). */
    void resetSingletons() throws Exception {
        // Nulled so the next access opens the databases in this test's data directory.
        com.belredex.obnerix.database.EncyclopediaDatabase.instance = null;
        com.belredex.obnerix.database.GameDatabase.instance = null;
        com.belredex.obnerix.database.GameDatabase.previousInstance = null;
        AppSettings.instance = null;
        AppPrefs.reload();
        // PriceFormatter holds the AppSettings of the process's first test: give it this test's settings.
        AppSettings shared = com.belredex.obnerix.util.PriceFormatter.settings, fresh = AppSettings.getInstance();
        // Public instance fields are copied into the old object rather than replacing it, so the
        // reference PriceFormatter already holds reads this test's values.
        for (java.lang.reflect.Field f : AppSettings.class.getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) f.set(shared, f.get(fresh));
        }
        // Both AppSettings.instance and PriceFormatter now point to the same object.
        AppSettings.instance = shared;
        // A private static, so reflection is needed to null it; the builder is then recreated on
        // next use.
        java.lang.reflect.Field query = com.belredex.obnerix.database.GEDBQueryBuilder.class.getDeclaredField("s_instance");
        query.setAccessible(true);
        query.set(null, null);
        // the in-process broadcasts would still reach the screens of earlier tests
        java.lang.reflect.Field broadcasts = broadcast.LocalBroadcastManager.class.getDeclaredField("instance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // the open activities of earlier tests (night mode recreates every listed one)
        GEApplication.activityRefs.clear();
        // A private static list in AppCompatDelegate; cleared so a later night-mode change only
        // recreates this test's activities.
        java.lang.reflect.Field open = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("activities");
        open.setAccessible(true);
        ((java.util.List<?>) open.get(null)).clear();
        // Reopened only after the nulling above, so it binds to this test's application.
        com.belredex.obnerix.database.EncyclopediaDatabase.init(app);
        // the search screens keep their query, queue and mode in statics
        com.belredex.obnerix.view.items.SelectView.searchState = new com.google.android.material.search.SelectSearchState(1);
        com.belredex.obnerix.view.items.ResolveItemSelectView.searchState = new app.listeners.SearchState();
    }

    @After
    public void stopServer() throws InterruptedException {
        // a sync still running would end in the next test, with its broadcasts and toast
        for (int i = 0; i < 400 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof app.threads.UpdateThread); i++) {
            // Up to 400 rounds of 25 ms, about 10 s, waiting for UpdateThreads; each round runs
            // the main looper so a thread waiting on posted UI work can finish.
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // Stopped even if threads are still alive after the bound.
        server.stop();
    }

    /** Runs the main looper, with its delayed tasks, for the given time. */
    protected static void idle(long millis) {
        // Advances Robolectric's clock and runs every task due within that time, including
        // postDelayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the data sync started by the foreground job has ended. */
    protected static void awaitSync() throws InterruptedException {
        // At most 600 rounds of 50 ms, about 30 s, while the downloader's stopped flag is set; it
        // returns after the bound without failing.
        for (int i = 0; i < 600 && DatabaseDownloader.instance.stopped; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One last run so tasks posted as the loop ends are executed.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Started intents drained by follow but not yet used; kept across calls within a test.
     */
    private final List<Intent> started = new ArrayList<>();

    /** Creates and resumes the activity that the app last started of that class, as Android would. */
    protected <T extends Activity> T follow(Class<T> expected) {
        // Drains the application's started-activity queue into started, so intents seen by earlier
        // calls stay available.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) started.add(intent);
        // Searched newest first, so the most recent start of that class wins; e.g. two DetailView
        // starts give the later one, and the earlier one stays for the next call.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).getComponent() != null && started.get(i).getComponent().getClassName().equals(expected.getName())) {
                // The intent is removed so the same start is not followed twice; setup runs
                // create, start and resume.
                T activity = Robolectric.buildActivity(expected, started.remove(i)).setup().get();
                ShadowLooper.idleMainLooper();
                return activity;
            }
        }
        // The message lists every still unused intent to show what did start.
        throw new AssertionError("not started: " + expected.getName() + " (started: " + started + ")");
    }

    /** Recreates the screen as a rotation does and gives the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T rotate(T screen) {
        screen.recreate();
        idle(100);
        // The recreated activity is taken as the last registered one in activityRefs.
        return (T) GEApplication.activityRefs.get(GEApplication.activityRefs.size() - 1).get();
    }

    /** Idles the main looper until the condition holds (background loads), at most 10 s. */
    protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s; a timeout does not fail here, so the caller's
        // following assertion reports it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps a landing page row once its one-tap-a-second limit (wall clock) has passed. */
    protected static void tapRow(com.belredex.obnerix.view.landing.LandingPageView landing, int row) throws InterruptedException {
        // The sleep lasts until lastTimeMillis + intervalMillis; e.g. last tap at t, interval 1000
        // ms, now t + 300 gives 700 ms. Math.max stops a negative value, which Thread.sleep
        // rejects.
        Thread.sleep(Math.max(0, landing.clickThrottle.lastTimeMillis + landing.clickThrottle.intervalMillis - System.currentTimeMillis()));
        android.widget.ListView rows = landing.findViewById(R.id.listView);
        // The row index is passed as both position and id.
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    /** Taps until the tap starts a screen: list rows take one tap a second (wall clock). */
    protected void tapUntilStarted(View row) throws InterruptedException {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The queue was drained above, so the peek sees only a start caused by these taps; those
        // earlier intents are discarded, not kept for follow.
        for (int i = 0; i < 30 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // Up to 30 taps 100 ms apart; the first tap is immediate.
            if (i > 0) Thread.sleep(100);
            row.performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The tab's fragment a pager shows. */
    protected static androidx.fragment.app.Fragment shown(androidx.appcompat.app.AppCompatActivity pager) {
        for (tabs.TabType t : tabs.TabType.values()) {
            // Fragments are looked up by each TabType's name; the first with a visible view is the
            // tab the pager shows, and null means none is.
            androidx.fragment.app.Fragment f = pager.getSupportFragmentManager().findFragmentByTag(t.toString());
            if (f != null && f.getView() != null && f.getView().getVisibility() == View.VISIBLE) return f;
        }
        return null;
    }

    /** Taps an entry of the popup menu shown last (the add button's menu). */
    protected static void pickPopup(int id) {
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app from its launcher activity and lets the launch delay pass. */
    protected LaunchActivity launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // 5 s of looper time lets the launcher's delayed start of the next screen run.
        idle(5000);
        return launch;
    }

    /** The app started and its data synced: the landing page. */
    protected com.belredex.obnerix.view.landing.LandingPageView synced() throws InterruptedException {
        // The launcher starts the landing page, which follow creates, and only then is the sync
        // waited for.
        launch();
        com.belredex.obnerix.view.landing.LandingPageView landing = follow(com.belredex.obnerix.view.landing.LandingPageView.class);
        awaitSync();
        return landing;
    }

    /** The texts a screen shows, in view order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts from the decor view so the action bar and dialogs in the window are included.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and text fields are TextViews too, so their text is collected; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts appear in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
