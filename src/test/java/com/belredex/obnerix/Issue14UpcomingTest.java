/*
 * Tests the Upcoming and Recent release lists on the games pager's Upcoming tab, adding a release
 * to the wishlist and the reminder alarm and notification. redate moves a game's release date on
 * the fake server before the app syncs. upcomingTab launches the app, waits for the sync, opens
 * the pager and its Upcoming tab, and waits until that list is loaded. releases finds a page
 * through the nested fragment managers and gives null until the page's adapter exists, so it also
 * serves as the loading test. rows reads the shown date headers and titles. day builds the
 * expected header text from today's UTC date.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.UpcomingRecentFragment;
import app.browse.UpcomingReleasesFragment;

import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.landing.LandingPageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Issue 14: the Upcoming and Recent release lists, adding a release to the wishlist, release reminders. */
public class Issue14UpcomingTest extends AppTest {

    /**
     * Kept so that listReloadsOnReturnAfterANewEncyclopedia can stop the first activity; landing
     * is kept for the same reason.
     */
    Activity launched;
    LandingPageView landing;
    /**
     * Kept so that tests can drive the pager's lifecycle.
     */
    ActivityController<GameViewPager> pager;

    /** The games pager on its Upcoming tab, after the data sync. */
    GameViewPager upcomingTab() throws Exception {
        launched = launch();
        landing = follow(LandingPageView.class);
        awaitSync();
        ListView list = landing.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The pager is built from the intent that the row click queued, since Robolectric does not
        // start it on its own.
        pager = Robolectric.buildActivity(GameViewPager.class, shadowOf(app).getNextStartedActivity()).setup();
        GameViewPager games = pager.get();
        ((ViewGroup) games.findViewById(R.id.tabViewLayout)).getChildAt(3).performClick();
        // The pages load after the click, so the test polls until the Upcoming page has its
        // adapter.
        Issue8BrowsingTest.until(() -> releases(games, "Upcoming") != null);
        return games;
    }

    static UpcomingReleasesFragment releases(GameViewPager games, String tab) {
        Fragment pager = games.getSupportFragmentManager().findFragmentByTag("UpcomingAndRecent");
        if (pager == null) return null;
        UpcomingReleasesFragment f = (UpcomingReleasesFragment) pager.getChildFragmentManager().findFragmentByTag(tab);
        // A page found before its adapter is set still counts as not loaded.
        return f != null && f.adapter != null ? f : null;
    }

    /** Opens the Recent page of the Upcoming tab and gives it once loaded. */
    static UpcomingReleasesFragment recent(GameViewPager games) throws InterruptedException {
        UpcomingRecentFragment pager = (UpcomingRecentFragment) games.getSupportFragmentManager().findFragmentByTag("UpcomingAndRecent");
        // Tab 1 of the inner tab layout is the Recent page.
        pager.tabLayout.getTabAt(1).view.performClick();
        Issue8BrowsingTest.until(() -> releases(games, "Recent") != null);
        return releases(games, "Recent");
    }

    /** The list's rows as shown: date headers and titles. */
    static List<String> rows(UpcomingReleasesFragment f) {
        List<String> out = new ArrayList<>();
        RecyclerView list = f.recyclerView;
        // Only the attached children are read, so rows scrolled off screen are missing. Header and
        // title rows alike must have a text1 view.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((android.widget.TextView) row.findViewById(android.R.id.text1)).getText().toString());
        }
        return out;
    }

    static String day(int days) {
        // With the US locale the pattern gives the full month name, a two-digit day and a
        // four-digit year, the form the list headers take.
        return LocalDate.now(ZoneOffset.UTC).plusDays(days).format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US));
    }

    /** Moves a game's release to days from today, in the encyclopedia the app downloads. */
    void redate(int id, String title, int days) {
        // releaseDate is in seconds: the epoch day times 86400 is UTC midnight of that day. The
        // encyclopedia is bumped so the app downloads the change.
        server.changeItem(id, title).releaseDate = LocalDate.now(ZoneOffset.UTC).plusDays(days).toEpochDay() * 86400;
        server.bumpEncyclopedia();
    }

    /** Long-presses a release row and picks "Add to Wishlist". */
    static void addToWishlist(UpcomingReleasesFragment list, String title) {
        RecyclerView rows = list.recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // rows(list) is read again on each pass, and every row whose text equals the title
            // gets a long press.
            if (rows(list).get(i).equals(title)) rows.getChildAt(i).performLongClick();
        }
        Issue8BrowsingTest.clickDialogItem("Add to Wishlist");
        // Idling the main looper lets the work posted by the dialog's choice run before the caller
        // checks the database.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void upcomingAndRecentListReleasesByDate() throws Exception {
        // Lemmings and Maniac Mansion share day -10 and appear under one header. California Games
        // at -50 lies outside the Recent window and is not expected.
        redate(14, "Lemmings", -10);
        redate(13, "Maniac Mansion", -10);
        redate(11, "Sonic Chaos", -20);
        redate(12, "California Games", -50);
        GameViewPager games = upcomingTab();
        // Upcoming runs soonest first, with a header before each date.
        assertEquals(List.of(day(30), "Star Quest Legends", day(90), "Pixel Odyssey", day(200), "Echo Runner"),
                rows(releases(games, "Upcoming")));
        // Recent runs newest first: -10 comes before -20.
        assertEquals(List.of(day(-10), "Lemmings", "Maniac Mansion", day(-20), "Sonic Chaos"), rows(recent(games)));
    }

    @Test
    public void recentWithNoReleaseInItsWeeksShowsTheEmptyList() throws Exception {
        // Both recent games are moved 100 days back, so no release falls in Recent's weeks.
        redate(14, "Lemmings", -100);
        redate(11, "Sonic Chaos", -100);
        GameViewPager games = upcomingTab();
        UpcomingReleasesFragment recent = recent(games);
        assertEquals(0, recent.adapter.getItemCount());
        assertEquals(View.VISIBLE, recent.emptyView.getVisibility());
    }

    @Test
    public void addingAReleaseToTheWishlistWritesTheRecord() throws Exception {
        GameViewPager games = upcomingTab();
        addToWishlist(releases(games, "Upcoming"), "Pixel Odyssey");
        assertEquals(UserRecordTypes.Wishlist.getValue(), Issue8BrowsingTest.recordType(16));
        ViewGroup bar = games.findViewById(R.id.tabViewLayout);
        // The last tab of the bar opens a dialog of lists, and the wishlist entry is chosen by its
        // localized string.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Issue8BrowsingTest.clickDialogItem(games.getString(R.string.wishlist));
        Issue8BrowsingTest.until(() -> Issue8BrowsingTest.loaded(games));
        assertEquals(List.of("Pixel Odyssey"), Issue8BrowsingTest.rows(games));
    }

    @Test
    public void acceptedReminderSetsTheAlarmAndTheReceiverPostsTheNotification() throws Exception {
        GameViewPager games = upcomingTab();
        addToWishlist(releases(games, "Upcoming"), "Star Quest Legends");
        // Star Quest Legends releases in 30 days, so wishlisting it brings the reminder prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Create notification for release?", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Worked number: trigger time = epoch day of today + 30 × 86,400,000 ms, UTC midnight of
        // the release day.
        assertEquals(LocalDate.now(ZoneOffset.UTC).plusDays(30).toEpochDay() * 86400_000L, alarm.getTriggerAtMs());
        // Sending the alarm's PendingIntent directly runs its receiver without moving the clock.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("OBNERIX_CHANNEL_ID", posted.getChannelId());
        assertEquals("\"Star Quest Legends\" for Super Nintendo releases today!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void recentReleaseOpensItsDetailAndIsWishlistedWithoutReminder() throws Exception {
        redate(14, "Lemmings", -10);
        GameViewPager games = upcomingTab();
        UpcomingReleasesFragment recent = recent(games);
        // Child 0 is the date header, so child 1 is the Lemmings row.
        recent.recyclerView.getChildAt(1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailView.class.getName(), detail.getComponent().getClassName());
        assertEquals(14, ((ItemIDStruct) detail.getParcelableExtra("com.belredex.obnerix.ItemIDMSG")).itemId);
        addToWishlist(recent, "Lemmings");
        assertEquals(UserRecordTypes.Wishlist.getValue(), Issue8BrowsingTest.recordType(14));
        // A release already out gets no reminder prompt. The latest dialog is the wishlist menu,
        // which is closed by now.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void listReloadsOnReturnAfterANewEncyclopedia() throws Exception {
        GameViewPager games = upcomingTab();
        redate(9, "Tetris", 10);
        // launched and landing are stopped along with the pager, so no activity is left started.
        // The pager's restart then brings a new sync, which awaitSync waits for.
        Instrumentation instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
        instrumentation.callActivityOnStop(launched);
        instrumentation.callActivityOnStop(landing);
        pager.pause().stop().start().resume();
        ShadowLooper.idleMainLooper();
        awaitSync();
        // Tetris, moved to 10 days ahead, now leads the Upcoming list.
        assertEquals(List.of(day(10), "Tetris", day(30), "Star Quest Legends", day(90), "Pixel Odyssey", day(200), "Echo Runner"),
                rows(releases(games, "Upcoming")));
    }
}
