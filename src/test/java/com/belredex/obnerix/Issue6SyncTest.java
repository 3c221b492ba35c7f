/*
 * Runs the data sync against the test data server. The first start downloads the encyclopedia and
 * price databases, later starts replace them with newer versions and pull item changes page by
 * page, and an unreachable server leaves the existing data in place. leaveAndReturn mimics leaving
 * the app and coming back, which is what starts every sync after the first, and it waits for that
 * sync to end. When a test restarts the server, the server object is swapped, so the app has to be
 * pointed at the new one.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.landing.LandingPageView;

import app.listeners.ConfirmAddListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.DataServer;

/** Issue 6: the data sync against the data server stand-in. */
public class Issue6SyncTest extends AppTest {

    /** The user leaves the app (every started screen stops) and comes back to the last one; waits for the sync it starts. */
    static void leaveAndReturn(Activity... started) throws Exception {
        // Stopping every started screen and starting only the last mirrors the app going to the
        // background and its top screen coming back. The idle lets the start callbacks run before
        // awaitSync waits.
        Instrumentation instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
        for (Activity activity : started) instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnStart(started[started.length - 1]);
        ShadowLooper.idleMainLooper();
        awaitSync();
    }

    GameViewPager openGames(LandingPageView landing) {
        ListView rows = landing.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return follow(GameViewPager.class);
    }

    /**
     * Null when the item is not in the encyclopedia, for instance after a delta has deleted it.
     */
    static String title(int itemId) {
        var record = EncyclopediaDatabase.getInstance().loadItemListRecord(itemId, false);
        return record == null ? null : record.title;
    }

    @Test
    public void firstStartDownloadsBothDatabasesAndTheLandingPageUsesThem() throws Exception {
        // Before the first sync neither database has a version.
        assertTrue(EncyclopediaDatabase.getInstance().getVersion() < 1 && GameDatabase.getInstance().getVersion() < 1);
        LandingPageView landing = synced();
        assertEquals(List.of(1, 1, 17), List.of(EncyclopediaDatabase.getInstance().getVersion(), GameDatabase.getInstance().getVersion(),
                EncyclopediaDatabase.getInstance().countItems(DBTypes.Games)));
        ConfirmAddListener.addRecord(2, UserRecordTypes.Owned, 7, 0, 0, 0); // complete, $90 in the price database
        // notifyAdded is what refreshes the landing page, and the idle lets its update run.
        ConfirmAddListener.notifyAdded(app, UserRecordTypes.Owned);
        idle(10);
        assertTrue(texts(landing).containsAll(List.of("1 entries in total", "$90")));
        // A successful sync shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void newerDatabasesReplaceTheOldAndChangedItemsArriveByDelta() throws Exception {
        Activity launch = launch();
        LandingPageView landing = follow(LandingPageView.class);
        awaitSync();
        GameViewPager pager = openGames(landing);
        TextView status = pager.findViewById(R.id.updateMessageTextView);
        List<String> shown = new ArrayList<>();
        // Records every text the update bar shows, because the bar is hidden again once the sync
        // ends.
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        server.bumpEncyclopedia();
        server.bumpPrices();
        server.changeItem(5, "Chrono Trigger DS");
        server.deleteItem(6);
        // a record that cannot be stored (a genre twice) stays pending for the next sync
        server.changeItem(7, "Streets of Rage II").genres = List.of(6, 6);
        // one edit per delta reply: each page is asked for once
        server.deltaPage = 1;
        // Cleared so that only the requests of this sync are recorded.
        server.deltaSince.clear();
        assertEquals("Chrono Trigger", title(5));
        leaveAndReturn(launch, landing, pager);
        assertEquals(2, EncyclopediaDatabase.getInstance().getVersion());
        // Three delta pages, each asked for once, with the since value moving on by one per page.
        assertEquals(List.of(100L, 101L, 102L), server.deltaSince);
        assertEquals("Chrono Trigger DS", title(5));
        assertNull(title(6));
        // The record with the doubled genre could not be stored, so the old title stays and its id
        // is kept in dirty_items.
        assertEquals("Streets of Rage 2", title(7));
        assertEquals("7", android.database.DatabaseUtils.stringForQuery(DatabaseDownloader.instance.dbHelper.getReadableDatabase(),
                "SELECT group_concat(item_id) FROM dirty_items", null));
        // Item 6 was deleted, so 17 games become 16.
        assertEquals(16, EncyclopediaDatabase.getInstance().countItems(DBTypes.Games));
        // new prices (5 percent up) in place, the replaced ones kept as the previous prices
        assertEquals(List.of(2, 1575, 1500), List.of(GameDatabase.getInstance().getVersion(), GameDatabase.getInstance().queryPrices(5001).loosePrice,
                GameDatabase.previousInstance.queryPrices(5001).loosePrice));
        // the pager's update bar showed the sync's status and is hidden once it ended
        assertFalse(shown.isEmpty());
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void unreachableServerKeepsTheDataAndTellsWhenThereIsNone() throws Exception {
        // The server is down before the first launch, so the first sync has nothing to download.
        server.stop();
        Activity launch = launch();
        LandingPageView landing = follow(LandingPageView.class);
        ShadowLooper.idleMainLooper();
        awaitSync();
        // With no data at all, the app tells the user to connect.
        assertEquals("OBNERIX needs a data connection or WiFi so it can update its metadata!", ShadowToast.getTextOfLatestToast());
        GameViewPager pager = openGames(landing);
        // Port 0 lets the system pick a free port, which is why the app is pointed at the new
        // server.
        server = DataServer.start(0);
        server.pointApp(app);
        leaveAndReturn(launch, landing, pager);
        assertEquals(17, EncyclopediaDatabase.getInstance().countItems(DBTypes.Games));
        server.stop();
        ShadowToast.reset();
        // A second failed sync with data already present keeps the version 1 databases and shows
        // no toast.
        leaveAndReturn(launch, landing, pager);
        assertEquals(List.of(1, 1, 17), List.of(EncyclopediaDatabase.getInstance().getVersion(), GameDatabase.getInstance().getVersion(),
                EncyclopediaDatabase.getInstance().countItems(DBTypes.Games)));
        assertEquals(0, ShadowToast.shownToastCount());
        Thread.sleep(1000); // the rows take one tap a second (wall clock)
        // The games list still opens from the kept data.
        assertNotNull(openGames(landing));
    }
}
