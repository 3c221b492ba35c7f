/*
 * Robolectric tests for the games pager's Report tab, which totals owned and for-sale records by
 * brand and platform. reportTab writes rows straight into the ownership table with record, opens
 * the pager through the landing page's first list row and switches to Report. The tests then
 * compare the visible texts, cut down by report, with the expected counts and prices. Every test
 * calls reportTab first, because it is what sets pager. started empties Robolectric's queue of
 * started activities so that the pager is built from the intent the landing page really fired.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.fabspeeddial.FabSpeedDial;
import com.belredex.obnerix.view.TabType;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.FullScreenListView;
import com.belredex.obnerix.view.items.SelectView;
import com.belredex.obnerix.view.items.SingleConfirmationView;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.belredex.obnerix.view.stats.StatsPlatformView;

import chartdata.BaseDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class Issue13ReportsTest extends AppTest {
    /**
     * Set by reportTab. Each test reads the report tab and follows later screens through it.
     */
    ActivityController<GameViewPager> pager;

    /** Owned: Super Mario Bros. (CIB), Mega Man 2 twice (loose), Super Metroid (new); for sale: Sonic. */
    List<String> reportTab() throws Exception {
        LandingPageView landing = synced();
        // Rows go straight into the ownership table and skip the add screens. Only the last insert
        // has user_record_type 1, which the expected report shows under For Sale rather than
        // Owned.
        record(1, 7, 7, 0);
        record(3, 7, 1, 0);
        // The same item inserted twice gives two rows, and both count: the platform shows 3 games
        // with only two distinct items.
        record(3, 7, 1, 0);
        record(4, 6, 31, 0);
        record(6, 18, 1, 1);
        ListView rows = Issue12AddingTest.find(landing.getWindow().getDecorView(), ListView.class);
        // The row click only queues the GameViewPager intent. Robolectric does not start it, so
        // started() takes that intent and buildActivity runs the activity.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        pager = Robolectric.buildActivity(GameViewPager.class, started(GameViewPager.class)).setup();
        // Each tab view carries its TabType as tag, so the Report tab is found whatever the tab
        // order is.
        pager.get().findViewById(R.id.tabViewLayout).findViewWithTag(TabType.Report).performClick();
        Issue12AddingTest.settle();
        return texts(pager.get());
    }

    @Test
    public void reportShowsEachPlatformWithCountsValueAndTotals() throws Exception {
        // The platform figures add up to the header: 3 + 1 = 4 games and $115 + $400 = $515,
        // across 2 platforms.
        assertEquals(List.of(" 2", "Games:", " 4", "$515", "Nintendo",
                "Nintendo Entertainment System", "$115", " 3", "2", "2/3", "Full stats",
                "Super Nintendo", "$400", " 1", "1", "1/3", "Full stats"), report(reportTab()));
        // The For Sale page holds only the single record of type 1, so the header drops to one
        // platform, one game and $8.
        Issue12AddingTest.clickText(pager.get(), "For Sale");
        Issue12AddingTest.settle();
        assertEquals(List.of(" 1", "Games:", " 1", "$8", "Sega",
                "Sega Genesis", "$8", " 1", "1", "1/2", "Full stats"), report(texts(pager.get())));
    }

    @Test
    public void reportUpdatesWhenRecordsAreAdded() throws Exception {
        reportTab();
        // The parent of the report layout is the search root, so the FabSpeedDial found is the one
        // on the report page.
        View reportView = (View) pager.get().findViewById(R.id.collectionReportLayout).getParent();
        Issue12AddingTest.find(reportView, FabSpeedDial.class).fab.performClick();
        pickPopup(R.id.add_manually_item);
        // The pager is paused while the add screens are in front and resumed afterwards, so the
        // report is read again on return. The new totals below depend on that.
        pager.pause();
        SelectView select = follow(SelectView.class);
        Issue12AddingTest.search(select, "Tetris");
        select.recyclerView.getChildAt(0).performClick();
        shadowOf(select).clickMenuItem(R.id.action_resolve_selected_items);
        SingleConfirmationView confirm = follow(SingleConfirmationView.class);
        ((CheckBox) confirm.findViewById(R.id.gameCheckBox)).setChecked(true);
        Issue12AddingTest.clickText(confirm, "Add");
        pager.resume();
        Issue12AddingTest.settle();
        List<String> report = report(texts(pager.get()));
        // Adding the Game Boy Tetris moves platforms from 2 to 3, games from 4 to 5 and value from
        // $515 + $6 to $521.
        assertEquals(List.of(" 3", "Games:", " 5", "$521"), report.subList(0, 4));
        assertTrue(report.containsAll(List.of("Game Boy", "$6", "1/1")));
    }

    @Test
    public void platformRowOpensItsListAndFullStatsItsCharts() throws Exception {
        reportTab();
        View row = Issue12AddingTest.withText(pager.get().getWindow().getDecorView(), "Nintendo Entertainment System");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        FullScreenListView list = follow(FullScreenListView.class);
        Issue12AddingTest.settle();
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(List.of("Games shown: 3/3", "Mega Man 2", "Super Mario Bros.")));
        // Super Metroid is a Super Nintendo record, so it is absent from this platform's list.
        assertFalse(shown.contains("Super Metroid"));

        // row still refers to the pager's view, so its Full stats button can be clicked after the
        // list screen was followed.
        Issue12AddingTest.withText(row, "Full stats").performClick();
        StatsPlatformView stats = follow(StatsPlatformView.class);
        assertEquals(List.of("Nintendo Entertainment System", "$45", "Super Mario Bros.", "$35", "Mega Man 2", "$35", "Mega Man 2",
                "Completeness", "Game: 2 / 66.7%", "Complete: 1 / 33.3%", "Release types", "Official: 3 / 100.0%",
                "Genres", "Official:", "2/3"), texts(stats));
        // Only the first data set of the genre chart is checked. Its single entry counts all three
        // records under Platformer.
        BaseDataSet genre = (BaseDataSet) stats.genreChart.chart.getData().dataSets.get(0);
        assertEquals("Platformer", genre.getLabel());
        assertEquals(3f, genre.getEntryForIndex(0).y, 0f);
        assertEquals(66, ((ProgressBar) Issue12AddingTest.find(stats.countryLayout, ProgressBar.class)).getProgress());
    }

    /** The report's texts, between the tabs and the bottom bar. */
    static List<String> report(List<String> texts) {
        // The slice runs from just after the "For Sale" tab label to the last "Collection", the
        // bottom bar. If "For Sale" is missing, indexOf gives -1 and the slice starts at 0.
        return texts.subList(texts.indexOf("For Sale") + 1, texts.lastIndexOf("Collection"));
    }

    /**
     * category_id and country_id are always 1. The return value of insert is not checked, so a
     * failed insert only shows up in later assertions.
     */
    static void record(int itemId, int platformId, int mask, int recordType) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("platform_id", platformId);
        values.put("category_id", 1);
        values.put("country_id", 1);
        values.put("ownership_mask", mask);
        values.put("user_record_type", recordType);
        OwnershipDatabase.instance.getWritableDatabase().insert("ownership", null, values);
    }

    /** The last intent that started the given activity. */
    Intent started(Class<?> type) {
        Intent intent, last = null;
        // getNextStartedActivity consumes the queue. The loop drains all of it and keeps the last
        // matching intent, so earlier starts of the same class are dropped.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) last = intent;
        }
        // The class name is the failure message when no matching intent was queued.
        assertNotNull(type.getName(), last);
        return last;
    }
}
