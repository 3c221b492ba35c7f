/*
 * Exercises the ownership, encyclopedia and price databases through the app's own static helpers,
 * after a sync has filled the encyclopedia and prices. list turns a record type, platform, search
 * text and ordering into the id list the games screens would query, and the tests compare it with
 * fixed orders of seeded items. OldDataApp writes an old-layout ownership database into the data
 * directory before the application starts, so the app's upgrade runs against it once the
 * encyclopedia arrives. Version4App repeats this with an older layout. The remaining tests compare
 * counts and price sums across the databases with what the landing page shows.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.OrderByOptions;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.TabType;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.ItemViewPager;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.google.android.material.internal.h0_2;
import com.google.android.play.core.assetpacks.l0_2;

import app.listeners.ConfirmAddListener;
import backup.BackupNotifier;
import games.GameParamsFactory;
import models.ItemInfo;
import ownership.OwnershipUpdater;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Issue 5: the ownership, encyclopedia and price databases as the app writes and queries them. */
public class Issue5DataTest extends AppTest {

    /** The item ids a games list of that record type (null: the encyclopedia) returns. */
    static List<Integer> list(UserRecordTypes type, Integer platform, String search, OrderByOptions order, boolean ascending) {
        // Only the ordering is set; every other filter keeps FilterSettings' defaults.
        FilterSettings settings = new FilterSettings();
        settings.orderBy = order;
        settings.ascending = ascending;
        List<Integer> ids = new ArrayList<>();
        // A null record type queries the whole encyclopedia instead of the ownership records; a
        // null platform or search applies no filter.
        ItemIDStruct[] rows = EncyclopediaDatabase.getInstance().queryItemIds(new GameParamsFactory(type, platform, null).getParams(settings, search));
        // A null result reads as an empty list.
        for (int i = 0; rows != null && i < rows.length; i++) ids.add(rows[i].itemId);
        return ids;
    }

    @Test
    public void ownershipRecordsOfEachTypeAreStoredAndReadBack() throws Exception {
        synced();
        OwnershipDatabase db = OwnershipDatabase.instance;
        UserRecordTypes[] types = {UserRecordTypes.Owned, UserRecordTypes.ForSale, UserRecordTypes.Wishlist};
        for (int k = 0; k < 3; k++) {
            // The third argument is stored as the ownership mask; the ratings differ per record,
            // so a mix-up between records would show.
            int id = (int) ConfirmAddListener.addRecord(k + 1, types[k], 7 - k, 4.5f, 3f - k, 2f);
            // Paid amounts are written and read back in cents.
            BackupNotifier.updatePaidCents(1250 + k, id, db);
            OwnershipUpdater.updateNotes(id, db, "note " + k);
            ItemInfo read = l0_2.getOwnershipDetails(db, id);
            assertEquals(types[k], read.ownership.userRecordType);
            // All three records come back with category 1 and platform 7, read from what was
            // stored.
            assertEquals(List.of(k + 1, 7 - k, 1, 7), List.of(read.itemId, read.ownership.mask, read.categoryId, read.platformId));
            assertEquals(List.of(4.5f, 3f - k, 2f), List.of(read.gameRating, read.manualRating, read.boxRating));
            assertEquals(List.of("note " + k, 1250 + k), List.of(read.notes, BackupNotifier.loadPaidCents(db, id)));
        }
        assertEquals("Super Mario Bros.", l0_2.getOwnership(db, 1).title);
        // its metascore came with no link
        assertNull(EncyclopediaDatabase.getInstance().loadItemListRecord(1, false).metacritic.link);
    }

    @Test
    public void listQueriesFollowRecordTypePlatformSearchAndOrder() throws Exception {
        synced();
        ConfirmAddListener.addRecord(1, UserRecordTypes.Owned, 1, 0, 0, 0);    // Super Mario Bros., NES, 1985
        ConfirmAddListener.addRecord(4, UserRecordTypes.Owned, 7, 0, 0, 0);    // Super Metroid, SNES, 1994
        ConfirmAddListener.addRecord(6, UserRecordTypes.Owned, 1, 0, 0, 0);    // Sonic the Hedgehog, Genesis, 1991
        ConfirmAddListener.addRecord(3, UserRecordTypes.ForSale, 1, 0, 0, 0);  // Mega Man 2, NES
        ConfirmAddListener.addRecord(5, UserRecordTypes.Wishlist, 1, 0, 0, 0); // Chrono Trigger, SNES
        ConfirmAddListener.addRecord(23, UserRecordTypes.Owned, 1, 0, 0, 0);   // a controller: not a game
        // Title order puts item 6 before 1 before 4, and the controller (23) never appears in a
        // games list.
        assertEquals(List.of(6, 1, 4), list(UserRecordTypes.Owned, null, null, OrderByOptions.Title, true));
        // Descending release date: 1994, 1991, 1985.
        assertEquals(List.of(4, 6, 1), list(UserRecordTypes.Owned, null, null, OrderByOptions.RelDate, false));
        // Platform 7 keeps only item 1.
        assertEquals(List.of(1), list(UserRecordTypes.Owned, 7, null, OrderByOptions.Title, true));
        // The lowercase search still matches, so title matching ignores case.
        assertEquals(List.of(4), list(UserRecordTypes.Owned, null, "metroid", OrderByOptions.Title, true));
        assertEquals(List.of(3), list(UserRecordTypes.ForSale, null, null, OrderByOptions.Title, true));
        assertEquals(List.of(5), list(UserRecordTypes.Wishlist, null, null, OrderByOptions.Title, true));
        // With no record type the encyclopedia is searched, giving two matching titles ordered by
        // ascending loose price.
        assertEquals(List.of(10, 4), list(null, null, "metroid", OrderByOptions.PriceLoose, true));
        // The encyclopedia listing for platform 6 also includes items that are not owned.
        assertEquals(List.of(5, 15, 4), list(null, 6, null, OrderByOptions.Title, true));
    }

    @Test
    public void countsPerCategoryComeFromTheDatabases() throws Exception {
        synced();
        ConfirmAddListener.addRecord(1, UserRecordTypes.Owned, 1, 0, 0, 0);   // loose $15
        ConfirmAddListener.addRecord(2, UserRecordTypes.Owned, 7, 0, 0, 0);   // complete $90
        ConfirmAddListener.addRecord(23, UserRecordTypes.Owned, 1, 0, 0, 0);  // controller, loose $8
        ConfirmAddListener.addRecord(3, UserRecordTypes.Wishlist, 1, 0, 0, 0);
        List<Integer> items = new ArrayList<>(), owned = new ArrayList<>(), values = new ArrayList<>();
        // One entry per DBTypes value in declaration order, so each expected list below follows
        // that order.
        for (DBTypes type : DBTypes.values()) {
            items.add(EncyclopediaDatabase.getInstance().countItems(type));
            owned.add(l0_2.countRecords(OwnershipDatabase.instance, type, UserRecordTypes.Owned));
            values.add(OwnershipUpdater.countOwned(OwnershipDatabase.instance, type, UserRecordTypes.Owned));
        }
        assertEquals(List.of(17, 5, 6, 4, 3), items);
        // The wishlist record is not counted, so games hold two owned records and the controller's
        // type holds one.
        assertEquals(List.of(2, 0, 1, 0, 0), owned);
        // Sums in cents of each owned record's price for its completeness: 1500 + 9000 = 10500 for
        // the two games and 800 for the controller.
        assertEquals(List.of(10500, 0, 800, 0, 0), values);
        launch();
        List<String> shown = texts(follow(LandingPageView.class));
        // The landing page shows whole dollars. The total of $113 is 10500 + 800 cents, the
        // 2-entry row shows $105 and the 1-entry row shows $8.
        assertTrue(shown.toString(), shown.containsAll(List.of("3 entries in total", "$113", "2 entries", "$105", "1 entries", "$8")));
    }

    /** An app whose data directory holds a version 8 ownership database (as the app of that time left it) when it starts. */
    public static class OldDataApp extends GEApplication {
        /**
         * Subclasses override this to write an older layout; the table shapes, the dates and the
         * version row all follow it.
         */
        int version() {
            return 8;
        }

        @Override
        public void onCreate() {
            // The file is written before super.onCreate, so the app finds an existing database
            // when it opens its own.
            File file = getDatabasePath("ownership_database.db");
            file.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            // The SQLite user version is 1 here; the layout's version is the row written into the
            // version table below.
            db.setVersion(1);
            for (String sql : new String[]{"version(version integer primary key)",
                    "ownership(recordKey integer primary key, gameID integer, platformID integer, ownershipMask integer, dateAdded real, forSale integer, title text)",
                    "hwownership(recordKey integer primary key, typeID integer, hardwareID integer, platformID integer, hwownershipMask integer, dateAdded real, forSale integer, title text)",
                    "quality(ownershipRecordID integer primary key, gameQuality real, manualQuality real, boxQuality real)",
                    "userPaid(ownershipRecordID integer primary key, userPaid real)",
                    "notes(ownershipRecordID integer primary key, note text)",
                    "tags(tagID integer primary key, tag text, colorID integer, UNIQUE(tag))",
                    "completeness(gameID integer primary key, completeness real" + (version() >= 6 ? ", beat integer, completenessScale real)" : ")"),
                    "wishlist(gameID integer)",
                    "ownedGamesTags(ownershipRecordID integer, tagID integer)"}) {
                db.execSQL("CREATE TABLE " + sql);
            }
            db.execSQL("INSERT INTO version VALUES (" + version() + ")");
            // games and platforms by their TGDB ids (the seed's 1000 + item id, 100 + platform id), the console by its PriceCharting id
            // in a version 4 file the second date is in milliseconds, which version 5 turned into seconds
            db.execSQL("INSERT INTO ownership VALUES (1, 1004, 106, 7, 1500000000, 0, 'Super Metroid'), (2, 902, 139, 1, 1600000000" + (version() < 5 ? "000" : "") + ", 0, 'Lost Game'), (3, 903, 999, 1, 1600000000, 0, 'Lost Port')");
            // One hardware record, which shows up in the systems list after the upgrade.
            db.execSQL("INSERT INTO hwownership VALUES (1, 1, 5018, 107, 7, 1500000000, 0, 'NES')");
            db.execSQL("INSERT INTO quality VALUES (1, 4.5, 3.0, 2.5)");
            db.execSQL("INSERT INTO userPaid VALUES (1, 19.99)");
            db.execSQL("INSERT INTO notes VALUES (1, 'it''s boxed')");
            db.execSQL("INSERT INTO tags VALUES (3, 'Favourites', 2)");
            db.execSQL("INSERT INTO ownedGamesTags VALUES (1, 3)");
            // Completeness is keyed by the old game id, 1004, and gains its extra columns from
            // version 6 on.
            db.execSQL("INSERT INTO completeness VALUES (1004, 1.0" + (version() >= 6 ? ", 1, 1.0)" : ")"));
            db.execSQL("INSERT INTO wishlist VALUES (1005)");
            db.close();
            // a new process: no encyclopedia is open yet
            EncyclopediaDatabase.instance = null;
            super.onCreate();
        }
    }

    /** An upgrade: the old records are matched once the sync has brought the encyclopedia, and listed. */
    @Test
    @Config(application = OldDataApp.class)
    public void oldOwnershipDatabaseIsMigratedAgainstTheDownloadedEncyclopedia() throws Exception {
        LandingPageView landing = synced();
        OwnershipDatabase db = OwnershipDatabase.instance;
        // After the upgrade the ownership database reports version 9.
        assertEquals(9, db.getVersion());
        assertTrue(texts(landing).containsAll(List.of("$125", "$150")));
        tapRow(landing, 0);
        GameViewPager games = follow(GameViewPager.class);
        Issue8BrowsingTest.until(() -> Issue8BrowsingTest.loaded(games));
        // Records whose ids cannot be matched are still listed, by their stored titles and in
        // title order.
        assertEquals(List.of("Lost Game", "Lost Port", "Super Metroid"), Issue8BrowsingTest.rows(games));
        assertTrue(texts(games).containsAll(List.of("$125", "Favourites")));
        games.findViewById(R.id.tabViewLayout).findViewWithTag(TabType.Report).performClick();
        Issue12AddingTest.settle();
        // The report tab's texts are compared in screen order.
        assertEquals(List.of(" 3", "Games:", " 3", "$125", "Nintendo", "Game Boy", "$?", " 1", "0", "Other:", "1", "Full stats",
                "Super Nintendo", "$125", " 1", "1", "1/3", "Full stats", "Miscellaneous", "$?", " 1", "0", "Other:", "1", "Full stats"),
                Issue13ReportsTest.report(texts(games)));
        ItemInfo read = l0_2.getOwnershipDetails(db, 1);
        // The old game id 1004 becomes item 4, and the paid amount 19.99 becomes 1999 cents.
        assertEquals(List.of(4, 4.5f, 3f, 2.5f, "it's boxed", 1999), List.of(read.itemId, read.gameRating, read.manualRating, read.boxRating, read.notes, BackupNotifier.loadPaidCents(db, 1)));
        // Platform 139 becomes 39 once the 100 offset is removed.
        assertEquals(Integer.valueOf(39), l0_2.getOwnership(db, 2).platformId);
        // The old wishlist row for 1005 becomes a wishlist record for item 5.
        assertEquals(UserRecordTypes.Wishlist.getValue(), Issue8BrowsingTest.recordType(5));
        assertTrue(h0_2.getCompleteness(db, 4).beat);
        tapRow(landing, 1);
        ItemViewPager systems = follow(ItemViewPager.class);
        Issue8BrowsingTest.until(() -> Issue8BrowsingTest.loaded(systems));
        // The hardware record appears in the systems list under the encyclopedia's name.
        assertEquals(List.of("NES Console"), Issue8BrowsingTest.rows(systems));
    }

    /**
     * The same data in the version 4 layout: no extra completeness columns, and the second
     * record's date in milliseconds.
     */
    public static class Version4App extends OldDataApp {
        @Override
        int version() {
            return 4;
        }
    }

    /** Version 5 turned millisecond dates into seconds; version 7 dropped the tag links. */
    @Test
    @Config(application = Version4App.class)
    public void version4DatesBecomeSecondsAndItsTagLinksAreDropped() throws Exception {
        synced();
        SQLiteDatabase db = OwnershipDatabase.instance.getReadableDatabase();
        // Both dates are read back as whole seconds: the millisecond value 1600000000000 ends up
        // as 1600000000, on the same scale as the first row.
        assertEquals("1500000000|1600000000", android.database.DatabaseUtils.stringForQuery(db,
                "SELECT group_concat(seconds, '|') FROM (SELECT CAST(created_at AS INTEGER) AS seconds FROM ownership WHERE category_id = 1 ORDER BY id LIMIT 2)", null));
        // The link inserted into ownedGamesTags is gone after the upgrade.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "owned_items_tags"));
    }
}
