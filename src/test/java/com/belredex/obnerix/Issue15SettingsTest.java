/*
 * Tests the settings screen opened from the landing page's drawer. openSettings adds one owned
 * record, waits until the landing page's total shows $15, and opens Settings by the drawer row
 * whose index is the MainMenuOption ordinal. The tests then toggle boxes or pick dialog items with
 * choose, and check both the stored preference and its effect on the landing total, the games
 * lists and the pager's tab bar. dialog gives the latest dialog, so each call refers to whatever
 * was shown last.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ConfirmAddListener;
import helpers.AppVersionHelper;

import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.GlobalAppSettingsView;
import com.belredex.obnerix.view.TabReorderView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.landing.LandingPageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Issue 15: the app settings, opened from the drawer's Settings. */
public class Issue15SettingsTest extends AppTest {

    /**
     * Kept after Settings opens so that totalValue can read the landing page's total.
     */
    LandingPageView landing;

    /** Landing page showing one owned loose Super Mario Bros. (15.00 USD); then the drawer's Settings. */
    GlobalAppSettingsView openSettings() throws Exception {
        landing = synced();
        ConfirmAddListener.addRecord(1, UserRecordTypes.Owned, 1, 0, 0, 0);
        // the price database can land just after the sync reports its end
        for (int i = 0; i < 50 && !totalValue().equals("$15"); i++) {
            AppVersionHelper.notifyDataUpdated(landing);
            idle(100);
            Thread.sleep(20);
        }
        assertEquals("$15", totalValue());
        ListView drawer = landing.drawerList;
        // The drawer's rows follow the MainMenuOption declaration order.
        int row = MainMenuOption.Settings.ordinal();
        drawer.performItemClick(drawer.getChildAt(row), row, row);
        return follow(GlobalAppSettingsView.class);
    }

    String totalValue() {
        return ((TextView) landing.findViewById(R.id.totalValueTextView)).getText().toString();
    }

    static void choose(AlertDialog dialog, String label) {
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(label)) {
                // Clicking getChildAt(i) requires the matching item to be an attached child of the
                // list.
                list.performItemClick(list.getChildAt(i), i, i);
                idle(100);
                return;
            }
        }
        // Reached only when no adapter item's text equals label.
        fail("no " + label);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The Games pager opened from the landing page's first row. */
    GameViewPager openGames() throws InterruptedException {
        tapRow(landing, 0);
        return follow(GameViewPager.class);
    }

    /** Whether a shown list row carries a metascore. */
    static boolean metascoreShown(View view) {
        // isShown is false when any ancestor is hidden, so a metascore view inside a hidden parent
        // does not count.
        if (view.getId() == R.id.metascoreView && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (metascoreShown(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void togglesAreStoredAndTakeEffect() throws Exception {
        GlobalAppSettingsView settings = openSettings();
        assertTrue(metascoreShown(openGames().getWindow().getDecorView()));
        settings.hidePricesBox.performClick();
        settings.metascoreBox.performClick();
        settings.articlesBox.performClick();
        idle(100);
        // Settings is paused by hand, and the preference checks below rely on what that pause
        // stores.
        new Instrumentation().callActivityOnPause(settings);
        assertTrue(AppSettings.prefs().getBoolean("globalAppSettingshidePrices", false));
        assertFalse(AppSettings.prefs().getBoolean("globalAppSettingsshowMetascore", true));
        assertFalse(AppSettings.prefs().getBoolean("globalAppSettingsfilterLeadingArticles2", true));
        // With prices hidden, the landing page's total reads "$?".
        assertEquals("$?", totalValue());

        GameViewPager games = openGames();
        assertFalse(metascoreShown(games.getWindow().getDecorView()));
        ((ViewGroup) games.findViewById(R.id.tabViewLayout)).getChildAt(1).performClick(); // Encyclopedia
        List<String> list = texts(games);
        // Up to 100 polls of 20 ms each, until the Encyclopedia list shows Tetris.
        for (int i = 0; i < 100 && !list.contains("Tetris"); i++, list = texts(games)) {
            Thread.sleep(20);
            idle(10);
        }
        // With leading articles not filtered, "The Legend of Zelda" sorts by its full title. "Th"
        // comes after "Te", so it lands after Tetris.
        assertTrue(list.indexOf("The Legend of Zelda") > list.indexOf("Tetris"));
        assertFalse(list.contains("$15"));
    }

    @Test
    public void twentyVersionTapsShowDevOptionsAndNightModeRecreatesThePagers() throws Exception {
        GlobalAppSettingsView settings = openSettings();
        GameViewPager games = openGames();
        ArrayList<View> version = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(version, "Version", View.FIND_VIEWS_WITH_TEXT);
        // 19 taps leave the developer options hidden. The 20th shows them and sets devMode.
        for (int i = 0; i < 19; i++) version.get(0).performClick();
        assertEquals(View.GONE, settings.devOptions.getVisibility());
        version.get(0).performClick();
        assertEquals(View.VISIBLE, settings.devOptions.getVisibility());
        assertTrue(settings.appSettings.devMode);

        settings.nightModeBox.performClick();
        idle(100);
        assertFalse(AppSettings.prefs().getBoolean("globalAppSettingsnightModeSetting", true));
        assertEquals(1, AppCompatDelegate.getDefaultNightMode()); // MODE_NIGHT_NO
        assertTrue(games.isDestroyed()); // recreated in the new mode
    }

    @Test
    public void currencyConvertsPricesByTheRate() throws Exception {
        GlobalAppSettingsView settings = openSettings();
        settings.findViewById(R.id.currencyButton).performClick();
        idle(100);
        choose(dialog(), "Euro (EUR)");
        assertEquals("Euro (EUR)", settings.currencyText.getText().toString());
        // Worked number: 15 USD × 0.92 = 13.8, shown as "14 €". The no-break space before the
        // symbol is replaced so the plain string compares.
        assertEquals(0.92f, AppSettings.prefs().getFloat("globalAppSettingscoversionRate", 0), 0.0001f);
        assertEquals("14 €", totalValue().replace('\u00a0', ' '));
    }

    @Test
    public void languageIsStoredAndTheScreenComesBackInIt() throws Exception {
        GlobalAppSettingsView settings = openSettings();
        settings.findViewById(R.id.languageButton).performClick();
        choose(dialog(), "German");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The chosen language is stored as "de" under STORED_LOCALE_KEY_1 in the default shared
        // preferences.
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app).getString("STORED_LOCALE_KEY_1", null));
        assertTrue(settings.isDestroyed());
        GlobalAppSettingsView recreated = null;
        // The old settings activity is destroyed, so the live one is found among GEApplication's
        // weak activity references.
        for (WeakReference<Activity> ref : GEApplication.activityRefs) {
            if (ref.get() instanceof GlobalAppSettingsView && !ref.get().isDestroyed()) recreated = (GlobalAppSettingsView) ref.get();
        }
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("German", recreated.languageText.getText().toString());
    }

    @Test
    public void reorderedTabsChangeThePagersTabBar() throws Exception {
        GlobalAppSettingsView settings = openSettings();
        settings.findViewById(R.id.tabOrderButton).performClick();
        TabReorderView reorder = follow(TabReorderView.class);
        RecyclerView list = reorder.findViewById(R.id.listview);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // The press starts 5 px inside the first row. The move and release happen 5 px below the
        // top of the second row, a drag of the first row onto the second.
        first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, second.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, second.getTop() + 5, 0));
        idle(100);
        ArrayList<View> apply = new ArrayList<>();
        reorder.getWindow().getDecorView().findViewsWithText(apply, "Apply", View.FIND_VIEWS_WITH_TEXT);
        apply.get(0).performClick();
        // Apply finishes the reorder screen.
        assertTrue(reorder.isFinishing());

        ViewGroup bar = openGames().findViewById(R.id.tabViewLayout);
        // After the swap, Encyclopedia leads the bar and Collection comes second.
        assertEquals("Encyclopedia", ((TextView) bar.getChildAt(0).findViewById(R.id.tab_name)).getText().toString());
        assertEquals("Collection", ((TextView) bar.getChildAt(1).findViewById(R.id.tab_name)).getText().toString());
    }
}
