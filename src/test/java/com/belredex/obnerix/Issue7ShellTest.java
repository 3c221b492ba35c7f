/*
 * Drives the app shell end to end under Robolectric: first start and version-change intros, the
 * landing page's per-category owned counts and values, banner loading, and every side-menu entry.
 * Each test calls launch() and then follow() to bring up the next screen it expects. The
 * startedScreens helper drains the started-activity queue so that later assertions see only new
 * starts. Records are written with ConfirmAddListener.addRecord and then read back through a fresh
 * launch or a notifyAdded broadcast.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.GlobalAppSettingsView;
import com.belredex.obnerix.view.HelpView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.ItemViewPager;
import com.belredex.obnerix.view.landing.HeroArticleView;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.belredex.obnerix.view.onboarding.ObnerixAppIntro;
import com.smarteist.autoimageslider.SliderView;

import app.listeners.ConfirmAddListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Issue 7: launch, intros, landing page, banners and the side menu. */
public class Issue7ShellTest extends AppTest {

    /** Simple names of the screens started since the last call. */
    Set<String> startedScreens() {
        // A TreeSet sorts and collapses repeats, so two starts of one screen count once and the
        // order of starts is never checked.
        Set<String> out = new TreeSet<>();
        // Drains every queued start; the regex strips everything up to the last dot, so
        // ".view.landing.LandingPageView" becomes "LandingPageView".
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) out.add(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return out;
    }

    /** The landing page's texts from the total entries on (after the banners). */
    static List<String> summary(LandingPageView landing, int count) {
        List<String> shown = texts(landing);
        // Locates the summary by the total-entries text, because the banner texts come before it;
        // a missing match gives -1 and subList then throws.
        int at = shown.indexOf(((TextView) landing.findViewById(R.id.summaryTotalEntriesTextView)).getText().toString());
        return shown.subList(at, at + count);
    }

    @Test
    public void firstStartShowsIntroOnceThenLandingPage() throws Exception {
        launch();
        ObnerixAppIntro intro = follow(ObnerixAppIntro.class);
        assertTrue(texts(intro).contains("Welcome to \nOBNERIX"));
        // Three taps on next are needed before the intro reports that it is finishing.
        for (int i = 0; i < 3; i++) intro.nextButton.performClick();
        assertTrue(intro.isFinishing());
        LandingPageView landing = follow(LandingPageView.class);
        assertTrue(texts(landing).containsAll(List.of("Games", "Systems", "Peripherals", "Toys to Life", "Print Media")));
        follow(GlobalAppSettingsView.class);
        // The second launch must skip the intro, which shows that it is seen only once.
        launch();
        assertEquals(Set.of("LandingPageView"), startedScreens());
        // Building the landing page directly must start nothing else.
        Robolectric.buildActivity(LandingPageView.class).setup();
        assertEquals(Set.of(), startedScreens());
    }

    @Test
    public void versionChangeShowsReleaseNotesOnce() throws Exception {
        // Marks onboarding as seen and stores a different previous version, so the launch takes
        // the release-notes path instead of the intro.
        AppPrefs.getPrefs().edit().putBoolean("hasSeenOnboarding", true).putString("previousAppVersion", "0.9").commit();
        launch();
        // Both screens start from a single launch; the Set ignores which one starts first.
        assertEquals(Set.of("LandingPageView", "ReleaseNotesAppIntro"), startedScreens());
        launch();
        // The version is recorded after the first showing, so release notes are not shown again.
        assertEquals(Set.of("LandingPageView"), startedScreens());
    }

    @Test
    public void landingShowsOwnedCountsAndValuesAndRowsOpenPagers() throws Exception {
        launch();
        follow(LandingPageView.class);
        awaitSync();
        ConfirmAddListener.addRecord(1, UserRecordTypes.Owned, 1, 0, 0, 0);  // loose $15
        ConfirmAddListener.addRecord(2, UserRecordTypes.Owned, 7, 0, 0, 0);  // complete $90
        ConfirmAddListener.addRecord(18, UserRecordTypes.Owned, 1, 0, 0, 0); // loose $50
        ConfirmAddListener.addRecord(3, UserRecordTypes.Wishlist, 1, 0, 0, 0);
        // Relaunches so that the landing page reads the records written above.
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        // The wishlist record is left out: 3 owned entries, $15 + $90 + $50 = $155 in total, and
        // Games is $15 + $90 = $105 over 2 entries; a category with no entries shows "$?".
        assertEquals(List.of("3 entries in total", "$155", "Games", "2 entries", "$105", "Systems", "1 entries", "$50",
                "Peripherals", "0 entries", "$?"), summary(landing, 11));
        ListView rows = landing.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        follow(GameViewPager.class);
        Thread.sleep(1000); // the rows take one tap a second (wall clock)
        // Row 4 must open ItemViewPager on the print media type.
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        assertEquals(DBTypes.PrintMedia, follow(ItemViewPager.class).databaseType);
    }

    @Test
    public void shownLandingPageRefreshesWhenTheCollectionChanges() throws Exception {
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        awaitSync();
        ConfirmAddListener.addRecord(2, UserRecordTypes.Owned, 7, 0, 0, 0);
        // The broadcast alone has to refresh the landing page that is already shown, with no
        // relaunch.
        ConfirmAddListener.notifyAdded(app, UserRecordTypes.Owned);
        idle(10);
        assertEquals(List.of("1 entries in total", "$90", "Games", "1 entries", "$90"), summary(landing, 5));
    }

    @Test
    public void bannersFromServerShowAndOpenTheArticle() throws Exception {
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        // Polls until the banner adapter is filled from the server, then expects exactly four
        // banners.
        waitFor(() -> landing.sliderAdapter.getCount() > 0);
        assertEquals(4, landing.sliderAdapter.getCount());
        ((SliderView) landing.findViewById(R.id.imageSlider)).pager.getChildAt(0).performClick();
        assertTrue(texts(follow(HeroArticleView.class)).contains("Star Quest Legends"));
    }

    @Test
    public void drawerEntriesOpenWhatTheyName() throws Exception {
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        // Registers one handler for plain-text ACTION_SEND, so that the package manager reports a
        // match for the share entry.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = mail.activityInfo.name = "mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, mail);
        // Clears starts left over from launching, so that each getNextStartedActivity in the loop
        // belongs to one drawer tap.
        startedScreens();
        ListView menu = landing.drawerList;
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            menu.performItemClick(menu.getChildAt(i), i, i);
            idle(10);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Records the latest dialog's title when nothing started, the action for an implicit
            // intent without a component, and the class name otherwise.
            opened.add(next == null ? shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString()
                    : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        assertEquals(List.of("Select export type", "Auto Backups", "Connect Options", GlobalAppSettingsView.class.getName(),
                Intent.ACTION_CHOOSER, HelpView.class.getName()), opened);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first item of the latest dialog, the "Connect Options" one, must start a view of the
        // invite link.
        assertEquals("https://discord.gg/ExampleInvite", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
