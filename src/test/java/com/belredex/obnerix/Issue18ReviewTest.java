/*
 * Checks when the in-app review flow runs and when the landing page shows an app-update banner.
 * Each test seeds the rating preferences or the update manager's availability, then counts library
 * log lines. openGames both opens and revisits the games pager and returns the running count of
 * review flows, so every assertion compares with what has already been logged in the test. Log
 * counts never reset within a test, which is how a second launch would show up.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.smarteist.autoimageslider.SliderView;

import banner.AppUpdateBanner;
import banner.BannerItem;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Issue 18: the review prompt (games pager) and the app-update banner (landing page). */
public class Issue18ReviewTest extends AppTest {
    /**
     * Milliseconds in one day (24 * 60 * 60 * 1000), used to date the first hit back.
     */
    static final long DAY = 86400000L;

    @After
    public void noUpdate() {
        // Availability is reset after each test so an update banner does not appear in a later
        // one.
        AppUpdateManager.setUpdateAvailable(0);
    }

    static long logged(String tag, String text) {
        // Counts the messages logged so far in this test under that tag that contain the text, so
        // the count only grows.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /** Opens the games pager from the landing page (one launch for the review counter), comes back to it from
     *  another screen (the review info is there by then) and tells how many review flows have run. */
    long openGames(LandingPageView landing) throws Exception {
        Thread.sleep(1000); // the rows take one tap a second (wall clock)
        ListView rows = landing.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent intent;
        // Other screens started from the landing page are skipped until the games pager's intent
        // comes up.
        do intent = shadowOf(app).getNextStartedActivity(); while (!intent.getComponent().getClassName().equals(GameViewPager.class.getName()));
        ActivityController<GameViewPager> games = Robolectric.buildActivity(GameViewPager.class, intent).setup();
        idle(100);
        // Pausing and resuming stands for coming back from another screen, which is when the
        // review info is there.
        games.pause().resume();
        idle(100);
        return logged("PlayCore", "launchReviewFlow");
    }

    @Test
    public void reviewFlowLaunchedOncePastLaunchesAndDays() throws Exception {
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        SharedPreferences rating = app.getSharedPreferences("erd_rating", 0);
        // With fresh preferences no review flow runs.
        assertEquals(0, openGames(landing));
        // Ten stored launches and a first hit eight days back; openGames then adds its own launch.
        rating.edit().putInt("KEY_LAUNCH_TIMES", 10).putLong("KEY_FIRST_HIT_DATE", System.currentTimeMillis() - 8 * DAY).commit();
        assertEquals(1, openGames(landing));
        assertEquals(1, logged("FirebaseAnalytics", "Successfully launched review flow"));
        // A third visit logs no new flow, so the count stays at one.
        assertEquals(1, openGames(landing));
        // After the flow the first-hit date is set to about now, so the day count starts over.
        assertTrue(System.currentTimeMillis() - rating.getLong("KEY_FIRST_HIT_DATE", 0) < DAY);
    }

    @Test
    public void noReviewWhileLaunchesOrDaysWithinLimits() throws Exception {
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        SharedPreferences rating = app.getSharedPreferences("erd_rating", 0);
        // Many launches but a minute short of seven days: no flow.
        rating.edit().putInt("KEY_LAUNCH_TIMES", 20).putLong("KEY_FIRST_HIT_DATE", System.currentTimeMillis() - 7 * DAY + 60000).commit();
        assertEquals(0, openGames(landing));
        // Thirty days but only nine stored launches: no flow.
        rating.edit().putInt("KEY_LAUNCH_TIMES", 9).putLong("KEY_FIRST_HIT_DATE", System.currentTimeMillis() - 30 * DAY).commit();
        assertEquals(0, openGames(landing));
    }

    @Test
    public void updateBannerShownWhenAvailableAndTapStartsUpdate() throws Exception {
        AppUpdateManager.setUpdateAvailable(42);
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        // The banners load asynchronously; the update banner comes as a fifth on top of the usual
        // four and sits first.
        waitFor(() -> landing.sliderAdapter.getCount() > 4);
        assertEquals(5, landing.sliderAdapter.getCount());
        assertTrue(((BannerItem) landing.sliderAdapter.banners.get(0)).banner instanceof AppUpdateBanner);
        ((SliderView) landing.findViewById(R.id.imageSlider)).pager.getChildAt(0).performClick();
        // Tapping the first page starts the update flow for the app's own package.
        assertEquals(1, logged("PlayCore", "startUpdateFlow(com.belredex.obnerix)"));
    }

    @Test
    public void noUpdateBannerWithoutUpdate() throws Exception {
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        waitFor(() -> landing.sliderAdapter.getCount() > 0);
        // The extra idle gives a late update banner time to arrive before the count is checked.
        idle(100);
        assertEquals(4, landing.sliderAdapter.getCount());
        assertFalse(((BannerItem) landing.sliderAdapter.banners.get(0)).banner instanceof AppUpdateBanner);
    }
}
