/*
 * Keeps the on-device SQLite file that records owned, for-sale and wishlisted items, along with
 * their quality grades, paid prices, notes, tags and completion progress, and brings older files
 * up to schema version 9. A fresh file is built by onCreate, which runs createTables and then
 * stores version 9. An older file goes through migrate. It first makes sure every legacy table
 * exists, then applies each numbered step above the version read at the start, recording progress
 * with updateVersion. The last step copies everything into *_tmp tables, resolving old game and
 * hardware ids through EncyclopediaDatabase, and swaps them in within one transaction; after that
 * succeeds, onCreate runs again on the converted file.
 */
package com.belredex.obnerix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.internal.h0_2;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.DataSourceTypes;
import com.belredex.obnerix.database.descriptors.MappedPlatformRecord;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import storage.AppStorage;
import models.ItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every method goes through helpers inherited from AbstractDatabaseHelper (execute, rawQuery,
 * insertRow, executeInTransaction, getVersion, updateVersion), and the version field set in
 * onCreate comes from there too.
 */
public final class OwnershipDatabase extends AbstractDatabaseHelper {

    public static OwnershipDatabase instance;

    /**
     * The file name passed to the helper must match the one in databaseFilePath, so renaming the
     * file means changing both places.
     */
    public OwnershipDatabase( Context context ) {
        super(context, "ownership_database.db");
    }

    /**
     * Joins the storage directory with the same file name the constructor opens.
     */
    public static String databaseFilePath() {
        return AppStorage.getDatabaseDirectory() + "/ownership_database.db";
    }

    /**
     * Builds the version 9 layout. Every CREATE TABLE uses IF NOT EXISTS, so tables already
     * present are left as they are. migrate relies on this when it calls onCreate on a file it has
     * just converted.
     */
    public static void createTables( SQLiteDatabase db ) {
        final List<String> statements = new ArrayList<>();

        statements.add("CREATE TABLE IF NOT EXISTS version(version integer primary key)");
        statements.add("CREATE TABLE IF NOT EXISTS ownership(id integer primary key, item_id integer, platform_id integer, country_id integer, ownership_mask integer, created_at integer, updated_at integer, category_id integer, user_record_type integer, title text)");
        // Index statements are added after their table's CREATE because the list runs in order and
        // an index needs its table to exist.
        statements.addAll(h0_2.indexStatements("ownership", Arrays.asList(new String[]{
                "item_id",
                "category_id",
                "user_record_type",
                "created_at",
                "updated_at"
        })));
        statements.add(h0_2.compositeIndexStatement("ownership", Arrays.asList(new String[]{
                "category_id",
                "user_record_type"
        })));

        statements.add("CREATE TABLE IF NOT EXISTS quality(ownership_id integer primary key, item_quality real, manual_quality real, box_quality real, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE)");
        statements.add("CREATE TABLE IF NOT EXISTS user_paid(ownership_id integer primary key, user_paid integer, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE)");
        statements.add("CREATE TABLE IF NOT EXISTS notes(ownership_id integer primary key, note text, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE)");
        // Tag text is unique, so inserting a second tag with the same text fails instead of
        // creating a duplicate.
        statements.add("CREATE TABLE IF NOT EXISTS tags(tag_id integer primary key, tag text, color_id integer, UNIQUE(tag))");
        // Each pair of ownership_id and tag_id may appear once, so linking the same tag to the
        // same record twice is rejected.
        statements.add("CREATE TABLE IF NOT EXISTS owned_items_tags(ownership_id integer, tag_id integer, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE, FOREIGN KEY(tag_id) REFERENCES tags(tag_id) ON DELETE CASCADE, UNIQUE(ownership_id, tag_id))");
        statements.addAll(h0_2.indexStatements("owned_items_tags", Collections.singletonList("tag_id")));
        // Keyed by item_id rather than by an ownership row, so there is at most one progress row
        // per item.
        statements.add("CREATE TABLE IF NOT EXISTS completeness(item_id integer primary key, platform_id integer, country_id integer, title text, started_at integer, completed_at integer, beat_at integer, updated_at integer, completeness float, beat integer, playing integer)");
        statements.addAll(h0_2.indexStatements("completeness", Arrays.asList(new String[]{
                "completeness",
                "beat",
                "updated_at"
        })));

        // Statements run in list order. execSQL throws on a failing statement, which ends the
        // loop, and the statements after it are not run.
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onCreate( SQLiteDatabase db ) {
        // Tables come first and the version row second, so version 9 is not stored before the
        // schema exists.
        createTables(db);

        // Locks this, the same monitor held by the synchronized needsMigration and migrate, so
        // neither runs while the row and the version field are being set.
        synchronized (this) {
            // OR REPLACE lets onCreate run again on a file that already holds 9 (as migrate does)
            // without failing on the primary key.
            db.execSQL("INSERT OR REPLACE INTO version values(" + Integer.valueOf(9).toString() + ")");
            version = 9;
        }
    }

    /**
     * Returns true for any stored version under 9. For example, 5 for a file that stopped after
     * the millisecond step; a file built by onCreate reports 9 and returns false.
     */
    public synchronized boolean needsMigration() {
        return (getVersion() < 9);
    }

    /**
     * Creates, empty, each table of the version 8 schema that the file lacks, so that every step
     * below can read and drop it.
     */
    private void createLegacyTables() {
        // Column lists follow the version 8 layout that the last migration step reads, such as
        // recordKey and dateAdded in ownership. A table that already exists keeps whatever columns
        // it has.
        String[] tables = {
                "version(version integer primary key)",
                "ownership(recordKey integer primary key, gameID integer, platformID integer, ownershipMask integer, dateAdded real, forSale integer, title text)",
                "hwownership(recordKey integer primary key, typeID integer, hardwareID integer, platformID integer, hwownershipMask integer, dateAdded real, forSale integer, title text)",
                "quality(ownershipRecordID integer primary key, gameQuality real, manualQuality real, boxQuality real)",
                "hwquality(hwownershipRecordID integer primary key, hwQuality real, manualQuality real, boxQuality real)",
                "userPaid(ownershipRecordID integer primary key, userPaid real)",
                "hwuserPaid(hwownershipRecordID integer primary key, userPaid real)",
                "notes(ownershipRecordID integer primary key, note text)",
                "hwnotes(hwownershipRecordID integer primary key, note text)",
                "tags(tagID integer primary key, tag text, colorID integer, UNIQUE(tag))",
                "ownedGamesTags(ownershipRecordID integer, tagID integer)",
                "ownedHardwareTags(hwownershipRecordID integer, tagID integer)",
                "favorites(gameID integer)",
                "hwfavorites(hardwareID integer)",
                "completeness(gameID integer primary key, completeness real, beat integer, completenessScale real)",
                "wishlist(gameID integer)",
                "hwwishlist(hardwareID integer, typeID integer)"
        };
        // IF NOT EXISTS makes this do nothing for tables already present, so migrate can call it
        // several times in one run.
        for (String table : tables) {
            execute("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    /**
     * Each step tests dbVersion, which is read once before any step, not the stored version. A
     * file at 4 therefore runs steps 5, 6, 7, 8 and 9 in turn, even though updateVersion raises
     * the stored number along the way. The closing onCreate call runs only if the stored version
     * has reached 9 by the end.
     */
    public synchronized void migrate() {
        Cursor cursor = null;

        int dbVersion = getVersion();
        // Without this, the SELECTs and the plain DROP TABLE statements of the last step would
        // fail on a file that never had a table such as hwownership or wishlist.
        createLegacyTables();

        //initial version
        if (dbVersion < 2) {
            // After these drops, later calls to createLegacyTables bring both tables back empty,
            // so the steps that read them find no rows.
            execute("DROP TABLE IF EXISTS hwownership");
            execute("DROP TABLE IF EXISTS hwwishlist");

            updateVersion(2);
        }

        //remove milliseconds from dateAdded (whole seconds only)
        if (dbVersion < 5) {
            // A stored dateAdded larger than the current time in seconds is taken to be in
            // milliseconds, since a value in seconds would lie in the future.
            long currentTimeS = System.currentTimeMillis() / 1000;

            //set dateAdded (ms) > currentTime (s) to dateAdded (s)
            cursor = rawQuery(String.format(Locale.US, "SELECT recordKey, dateAdded FROM ownership WHERE dateAdded > %d", currentTimeS));
            // The do-while reads a row before any move, so it expects rawQuery to return null when
            // there are no rows and otherwise a cursor already on its first row. Every loop below
            // follows the same pattern.
            if (cursor != null) {
                do {
                    int recordKey = cursor.getInt(0);
                    // Dividing by 1000 turns milliseconds into seconds; a value of 1500000000000
                    // becomes roughly 1500000000, written back under the same recordKey.
                    float dateAdded = (cursor.getFloat(1) / ((float) 1000.0));
                    String sql = String.format(Locale.US, "UPDATE ownership SET dateAdded = %f WHERE recordKey = %d", dateAdded, recordKey);
                    execute(sql);
                } while (cursor.moveToNext());

                h0_2.closeCursor(cursor);
            }

            //failures on hwownership are ignored
            cursor = null;
            // An exception here is printed and swallowed after closing the cursor, so a failure on
            // hwownership still lets version 5 be recorded.
            try {
                cursor = rawQuery(String.format(Locale.US, "SELECT recordKey, dateAdded FROM hwownership WHERE dateAdded > %d", currentTimeS));
                if (cursor != null) {
                    do {
                        int recordKey = cursor.getInt(0);
                        float dateAdded = (cursor.getFloat(1) / ((float) 1000.0));
                        String sql = String.format(Locale.US, "UPDATE hwownership SET dateAdded = %f WHERE recordKey = %d", dateAdded, recordKey);
                        execute(sql);
                    } while (cursor.moveToNext());

                    h0_2.closeCursor(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (cursor != null) {
                    h0_2.closeCursor(cursor);
                }
            }

            updateVersion(5);
        }

        //rebuild completeness with beat and completenessScale columns
        if (dbVersion < 6) {
            // Every rebuilt row gets completenessScale 1.0, and beat is 1 only when completeness
            // is at least 1.0. So 0.5 gives beat 0 and 1.0 gives beat 1.
            try {
                execute("CREATE TABLE IF NOT EXISTS tempCompleteness(gameID integer primary key, completeness real, beat integer, completenessScale real)");
                cursor = rawQuery("SELECT gameID, completeness FROM completeness");

                if (cursor != null) {
                    do {
                        int gameID = cursor.getInt(0);
                        float completeness = cursor.getFloat(1);
                        String sql = String.format(Locale.US, "INSERT OR REPLACE INTO tempCompleteness values(%d, %f, %d, %f)", gameID, completeness, (completeness >= 1.0) ? 1 : 0, 1.0);
                        execute(sql);
                    } while (cursor.moveToNext());

                    h0_2.closeCursor(cursor);
                }

                // The old table is dropped only after all rows have been copied. Any exception in
                // this block is printed, and version 6 is still recorded below.
                execute("DROP TABLE IF EXISTS completeness");
                execute("ALTER TABLE tempCompleteness RENAME TO completeness");
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateVersion(6);
        }

        //drop tag data
        if (dbVersion < 7) {
            // Old tag links are discarded. The createLegacyTables call below brings both link
            // tables back empty, together with any other legacy table missing at this point.
            execute("DROP TABLE IF EXISTS ownedGamesTags");
            execute("DROP TABLE IF EXISTS ownedHardwareTags");
            // Recreates, with the schema of version 8, any table that does not exist yet.
            createLegacyTables();

            updateVersion(7);
        }

        //remap hwownership typeID values 0 -> 1 and 1 -> 2
        if (dbVersion < 8) {
            // Here updateVersion(8) sits inside the try, so after an exception the stored version
            // stays below 8. The last step still runs because it tests dbVersion.
            try {
                cursor = rawQuery("SELECT recordKey, typeID FROM hwownership");
                if (cursor != null) {
                    do {
                        int recordKey = cursor.getInt(0);
                        int typeID = cursor.getInt(1);
                        // A typeID of 0 is written as 1, 1 is written as 2, and any other value,
                        // such as 3, is written back unchanged.
                        switch (typeID) {
                            case 0: {
                                typeID = 1;
                                break;
                            }
                            case 1: {
                                typeID = 2;
                                break;
                            }
                        }

                        execute(String.format(Locale.US, "UPDATE hwownership SET typeID = %d WHERE recordKey = %d", typeID, recordKey));
                    } while (cursor.moveToNext());

                    h0_2.closeCursor(cursor);
                }
                updateVersion(8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (dbVersion < 9) {
            // Leaves existing tables alone and creates any that are missing, because every legacy
            // table read or dropped below must exist.
            createLegacyTables();
            // tags is converted first, keeping each id while renaming tagID and colorID. The tag
            // ids later copied into owned_items_tags_tmp therefore still point at the same tags.
            execute("CREATE TABLE tags_tmp (tag_id integer primary key, tag text, color_id integer, UNIQUE(tag))");
            execute("INSERT INTO tags_tmp (tag_id, tag, color_id) SELECT tagID, tag, colorID FROM tags");
            execute("DROP TABLE IF EXISTS tags");
            execute("ALTER TABLE tags_tmp RENAME TO tags");

            Integer itemID;
            Integer platformID;
            Integer countryID;
            EncyclopediaDatabase db;

            // One timestamp in seconds, used for updated_at on every copied row and for each date
            // the migration has to fill in.
            long now = System.currentTimeMillis() / 1000;
            // The new tables are built beside the old ones under *_tmp names and swapped in only
            // at the end, so the old tables stay readable throughout the copy.
            execute("CREATE TABLE ownership_tmp(id integer primary key, item_id integer, platform_id integer, country_id integer, ownership_mask integer, created_at integer, updated_at integer, category_id integer, user_record_type integer, title text)");
            execute("CREATE TABLE quality_tmp(ownership_id integer primary key, item_quality real, manual_quality real, box_quality real, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE)");
            execute("CREATE TABLE user_paid_tmp(ownership_id integer primary key, user_paid integer, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE)");
            execute("CREATE TABLE notes_tmp (ownership_id integer primary key, note text, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE)");
            execute("CREATE TABLE owned_items_tags_tmp(ownership_id integer, tag_id integer, FOREIGN KEY(ownership_id) REFERENCES ownership(record_key) ON DELETE CASCADE, FOREIGN KEY(tag_id) REFERENCES tags(tag_id) ON DELETE CASCADE, UNIQUE(ownership_id, tag_id))");
            execute("CREATE TABLE completeness_tmp(item_id integer primary key, platform_id integer, country_id integer, title text, started_at integer, completed_at integer, beat_at integer, updated_at integer, completeness float, beat integer, playing integer)");

            // Each old game row gets a fresh id in ownership_tmp. Its quality, paid price, note
            // and tag links are then copied under that new id instead of the old recordKey.
            cursor = rawQuery("SELECT recordKey, gameID, platformID, ownershipMask, dateAdded, forSale, title FROM ownership");
            if (cursor != null) {
                do {
                    int oldID = cursor.getInt(0);
                    int oldGameID = cursor.getInt(1);
                    int oldPlatformID = cursor.getInt(2);
                    int ownershipMask = cursor.getInt(3);
                    // dateAdded is stored as real but read with getInt, giving a whole number for
                    // created_at.
                    int createdAt = cursor.getInt(4);
                    int forSale = cursor.getInt(5);
                    String oldTitle = cursor.getString(6);

                    // When the old game id is found in the encyclopedia, item, platform and
                    // country all come from it. Otherwise item and country stay null and only the
                    // platform is mapped, which can itself end up null.
                    ItemInfo itemInfo = EncyclopediaDatabase.getInstance().findItemByTgdbId(oldGameID);
                    if (itemInfo != null) {
                        itemID = itemInfo.itemId;
                        platformID = itemInfo.platformId;
                        countryID = itemInfo.countryId;
                    } else {
                        itemID = null;
                        countryID = null;
                        MappedPlatformRecord record = EncyclopediaDatabase.getInstance().findMappedPlatform(oldPlatformID, DataSourceTypes.TGDB);
                        if (record != null) {
                            platformID = record.platformID;
                        } else {
                            platformID = null;
                        }
                    }

                    ContentValues values = new ContentValues();
                    values.put("item_id", itemID);
                    values.put("platform_id", platformID);
                    values.put("country_id", countryID);
                    values.put("ownership_mask", ownershipMask);
                    values.put("created_at", createdAt);
                    values.put("updated_at", now);
                    // Every row of the old ownership table becomes a Games row. A forSale of 0
                    // becomes Owned and any other value becomes ForSale.
                    values.put("category_id", DBWebsiteTypes.Games.getValue());
                    values.put("user_record_type", (forSale == 0) ? UserRecordTypes.Owned.getValue() : UserRecordTypes.ForSale.getValue());
                    values.put("title", oldTitle);

                    // A result of -1 means no row was inserted, and then nothing attached to the
                    // old record is copied.
                    long ownershipID = insertRow("ownership_tmp", values);

                    if (ownershipID != -1) {
                        // Each lookup uses the old id. A null cursor means the old record has no
                        // such row, and the new table gets none.
                        Cursor cursor2 = rawQuery("SELECT gameQuality, manualQuality, boxQuality FROM quality WHERE ownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            float itemQuality = cursor2.getFloat(0);
                            float manualQuality = cursor2.getFloat(1);
                            float boxQuality = cursor2.getFloat(2);
                            // Grades are written with one decimal using half-up rounding, so 3.25
                            // is stored as 3.3 and 4.0 as 4.0.
                            String quality_query = String.format(Locale.US, "INSERT INTO quality_tmp (ownership_id, item_quality, manual_quality, box_quality) VALUES (%d, %.1f, %.1f, %.1f)",
                                    ownershipID, itemQuality, manualQuality, boxQuality);
                            execute(quality_query);
                        }
                        h0_2.closeCursor(cursor2);
                        cursor2 = rawQuery("SELECT userPaid FROM userPaid WHERE ownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            float userPaid = cursor2.getFloat(0);
                            // Only a positive price is copied. It is stored as whole hundredths,
                            // rounded, so 12.5 becomes 1250 and 19.99 becomes 1999.
                            if (userPaid > 0) {
                                String userPaid_query = String.format(Locale.US, "INSERT INTO user_paid_tmp (ownership_id, user_paid) VALUES (%d, %d)",
                                        ownershipID, Math.round(userPaid * 100.0));
                                execute(userPaid_query);
                            }
                        }
                        h0_2.closeCursor(cursor2);
                        cursor2 = rawQuery("SELECT note FROM notes WHERE ownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            String note = cursor2.getString(0);
                            // Empty notes are skipped. Other notes pass through escapeSql before
                            // being placed between single quotes in the statement.
                            if (!note.isEmpty()) {
                                String notes_query = String.format(Locale.US, "INSERT INTO notes_tmp (ownership_id, note) VALUES (%d, '%s')",
                                        ownershipID, h0_2.escapeSql(note));
                                execute(notes_query);
                            }
                        }
                        h0_2.closeCursor(cursor2);
                        // All tag links of the old record move to the new id; tag ids stay as they
                        // are because tags kept its ids.
                        cursor2 = rawQuery("SELECT tagID FROM ownedGamesTags WHERE ownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            do {
                                int tagID = cursor2.getInt(0);
                                String owned_items_tags_query = String.format(Locale.US, "INSERT INTO owned_items_tags_tmp (ownership_id, tag_id) VALUES (%d, %d)",
                                        ownershipID, tagID);
                                execute(owned_items_tags_query);
                            } while (cursor2.moveToNext());
                        }
                        h0_2.closeCursor(cursor2);
                    }
                } while (cursor.moveToNext());
            }

            h0_2.closeCursor(cursor);

            // A row is kept only if its game is found, belongs to the Games category, and shows
            // some progress: completeness above 0 or beat set.
            cursor = rawQuery("SELECT gameID, completeness, beat FROM completeness");
            if (cursor != null) {
                do {
                    int oldGameID = cursor.getInt(0);
                    float completeness = cursor.getFloat(1);
                    int beat = cursor.getInt(2);
                    ItemInfo itemInfo = EncyclopediaDatabase.getInstance().findItemByTgdbId(oldGameID);
                    if (itemInfo != null && itemInfo.categoryId == DBWebsiteTypes.Games.getValue()) {
                        if ((completeness > 0) || (beat != 0)) {
                            //beaten when fully complete or marked as beat; nothing is marked as playing
                            int active = ((completeness >= 1) || (beat != 0)) ? 1 : 0;
                            // With completeness 0.4 and beat 0, the row gets beat 0 and null
                            // completed_at and beat_at. With completeness 1.0 and beat 0, it gets
                            // beat 1, completed_at now and null beat_at. With completeness 0.4 and
                            // beat 1, it gets beat 1, beat_at now and null completed_at.
                            // started_at and updated_at are always now, playing is 0, and
                            // completeness is written with two decimals.
                            String completeness_query = String.format(Locale.US, "INSERT INTO completeness_tmp (item_id, platform_id, country_id, title, started_at, completed_at, beat_at, updated_at, completeness, beat, playing) VALUES (%d, %d, %s, '%s', %d, %s, %s, %d, %.2f, %d, %d)",
                                    itemInfo.itemId, itemInfo.platformId, (itemInfo.countryId != null) ? (itemInfo.countryId.toString()) : "NULL", h0_2.escapeSql(itemInfo.name), now, //started_at, default to now
                                    (completeness >= 1) ? Long.toString(now) : "NULL", //completed_at, now when complete
                                    (beat != 0) ? Long.toString(now) : "NULL", //beat_at, now when beat
                                    now, //updated_at, default to now
                                    completeness, (active != 0) ? 1 : 0, 0);
                            execute(completeness_query);
                        }
                    }
                } while (cursor.moveToNext());
            }

            h0_2.closeCursor(cursor);

            // The same copy as for games, except that the old hardware id is matched against
            // vgpc_id in the encyclopedia items table and the category has to be worked out.
            cursor = rawQuery("SELECT recordKey, typeID, hardwareID, platformID, hwownershipMask, dateAdded, forSale, title FROM hwownership");
            if (cursor != null) {
                do {
                    int oldID = cursor.getInt(0);
                    int oldTypeID = cursor.getInt(1);
                    int oldHardwareID = cursor.getInt(2);
                    int oldPlatformID = cursor.getInt(3);
                    int ownershipMask = cursor.getInt(4);
                    int createdAt = cursor.getInt(5);
                    int forSale = cursor.getInt(6);
                    String oldTitle = cursor.getString(7);

                    ItemInfo itemInfo = null;
                    db = EncyclopediaDatabase.getInstance();
                    // The query is built by appending the int id. readItemSummary builds the
                    // ItemInfo from this cursor, and the cursor is closed right away because it
                    // belongs to the encyclopedia database.
                    Cursor itemCursor = db.rawQuery("SELECT id, name_wo_front_articles, category_id, platform_id, country_id FROM items WHERE vgpc_id = " + oldHardwareID);
                    itemInfo = EncyclopediaDatabase.readItemSummary(itemCursor);
                    h0_2.closeCursor(itemCursor);

                    if (itemInfo != null) {
                        itemID = itemInfo.itemId;
                        platformID = itemInfo.platformId;
                        countryID = itemInfo.countryId;
                    } else {
                        MappedPlatformRecord record = EncyclopediaDatabase.getInstance().findMappedPlatform(oldPlatformID, DataSourceTypes.TGDB);
                        platformID = (record != null) ? Integer.valueOf(record.platformID) : null;
                        itemID = null;
                        countryID = null;
                    }

                    // The category is the item's own when the item is found and its category is
                    // not negative. Otherwise it comes from the old typeID through DBTypes: the
                    // single website type it maps to, or Controllers when it maps to none or to
                    // several. The value -1 means no category chosen yet.
                    int categoryID = -1;
                    if ((itemInfo != null) && (itemInfo.categoryId >= 0)) {
                        categoryID = itemInfo.categoryId;
                    }

                    if (categoryID < 0) {
                        DBTypes dbTypes = DBTypes.fromInt(oldTypeID);
                        List<DBWebsiteTypes> types = dbTypes.toDBWebsiteTypes();
                        if (types.size() == 1) {
                            categoryID = types.get(0).getValue();
                        } else {
                            categoryID = DBWebsiteTypes.Controllers.getValue();
                        }
                    }

                    ContentValues values = new ContentValues();
                    values.put("item_id", itemID);
                    values.put("platform_id", platformID);
                    values.put("country_id", countryID);
                    values.put("ownership_mask", ownershipMask);
                    values.put("created_at", createdAt);
                    values.put("updated_at", now);
                    values.put("category_id", categoryID);
                    values.put("user_record_type", (forSale == 0) ? UserRecordTypes.Owned.getValue() : UserRecordTypes.ForSale.getValue());
                    values.put("title", oldTitle);

                    // Attached rows come from hwquality, hwuserPaid, hwnotes and ownedHardwareTags
                    // and go into the same new tables as game rows, so both kinds share one set of
                    // tables.
                    long ownershipID = insertRow("ownership_tmp", values);

                    if (ownershipID != -1) {
                        Cursor cursor2 = rawQuery("SELECT hwQuality, manualQuality, boxQuality FROM hwquality WHERE hwownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            float itemQuality = cursor2.getFloat(0);
                            float manualQuality = cursor2.getFloat(1);
                            float boxQuality = cursor2.getFloat(2);
                            String quality_query = String.format(Locale.US, "INSERT INTO quality_tmp (ownership_id, item_quality, manual_quality, box_quality) VALUES (%d, %.1f, %.1f, %.1f)",
                                    ownershipID, itemQuality, manualQuality, boxQuality);
                            execute(quality_query);
                        }
                        h0_2.closeCursor(cursor2);
                        cursor2 = rawQuery("SELECT userPaid FROM hwuserPaid WHERE hwownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            float userPaid = cursor2.getFloat(0);
                            // Only a positive price is copied, in rounded hundredths as for games;
                            // 0.5 becomes 50.
                            if (userPaid > 0) {
                                String userPaid_query = String.format(Locale.US, "INSERT INTO user_paid_tmp (ownership_id, user_paid) VALUES (%d, %d)",
                                        ownershipID, Math.round(userPaid * 100.0));
                                execute(userPaid_query);
                            }
                        }
                        h0_2.closeCursor(cursor2);
                        cursor2 = rawQuery("SELECT note FROM hwnotes WHERE hwownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            String note = cursor2.getString(0);
                            if (!note.isEmpty()) {
                                String notes_query = String.format(Locale.US, "INSERT INTO notes_tmp (ownership_id, note) VALUES (%d, '%s')",
                                        ownershipID, h0_2.escapeSql(note));
                                execute(notes_query);
                            }
                        }
                        h0_2.closeCursor(cursor2);
                        cursor2 = rawQuery("SELECT tagID FROM ownedHardwareTags WHERE hwownershipRecordID = " + oldID);
                        if (cursor2 != null) {
                            do {
                                int tagID = cursor2.getInt(0);
                                String owned_items_tags_query = String.format(Locale.US, "INSERT INTO owned_items_tags_tmp (ownership_id, tag_id) VALUES (%d, %d)",
                                        ownershipID, tagID);
                                execute(owned_items_tags_query);
                            } while (cursor2.moveToNext());
                        }
                        h0_2.closeCursor(cursor2);
                    }
                } while (cursor.moveToNext());
            }

            h0_2.closeCursor(cursor);

            //Games
            // wish
            cursor = rawQuery("SELECT gameID FROM wishlist");
            if (cursor != null) {
                do {
                    int oldGameID = cursor.getInt(0);
                    ItemInfo itemInfo = EncyclopediaDatabase.getInstance().findItemByTgdbId(oldGameID);
                    if (itemInfo != null) {
                        ItemListRecord listRecord = EncyclopediaDatabase.getInstance().loadItemListRecord(itemInfo.itemId, true);
                        if (listRecord != null) {
                            ContentValues values = new ContentValues();
                            values.put("item_id", itemInfo.itemId);
                            values.put("platform_id", itemInfo.platformId);
                            values.put("country_id", itemInfo.countryId);
                            values.put("ownership_mask", 15);
                            values.put("created_at", now);
                            values.put("updated_at", now);
                            values.put("category_id", DBWebsiteTypes.Games.getValue());
                            values.put("user_record_type", UserRecordTypes.Wishlist.getValue());
                            values.put("title", listRecord.title);
                            // The new id is not kept because a wishlist row has no attached rows
                            // to copy.
                            insertRow("ownership_tmp", values);
                        }
                    }
                } while (cursor.moveToNext());
            }
            h0_2.closeCursor(cursor);

            // Hardware
            //wish
            cursor = rawQuery("SELECT hardwareID, typeID FROM hwwishlist");
            if (cursor != null) {
                do {
                    int oldHardwareID = cursor.getInt(0);
                    int oldTypeID = cursor.getInt(1);

                    db = EncyclopediaDatabase.getInstance();
                    Cursor itemCursor = db.rawQuery("SELECT id, name_wo_front_articles, category_id, platform_id, country_id FROM items WHERE vgpc_id = " + oldHardwareID);
                    ItemInfo itemInfo = EncyclopediaDatabase.readItemSummary(itemCursor);
                    h0_2.closeCursor(itemCursor);
                    if (itemInfo != null) {
                        ItemListRecord listRecord = EncyclopediaDatabase.getInstance().loadItemListRecord(itemInfo.itemId, true);
                        if (listRecord != null) {
                            int categoryID = itemInfo.categoryId;
                            if (categoryID < 0) {
                                DBTypes dbTypes = DBTypes.fromInt(oldTypeID);
                                List<DBWebsiteTypes> types = dbTypes.toDBWebsiteTypes();
                                if (types.size() == 1) {
                                    categoryID = types.get(0).getValue();
                                } else {
                                    categoryID = DBWebsiteTypes.Controllers.getValue();
                                }
                            }

                            ContentValues values = new ContentValues();
                            values.put("item_id", itemInfo.itemId);
                            values.put("platform_id", itemInfo.platformId);
                            values.put("country_id", itemInfo.countryId);
                            values.put("ownership_mask", 15);
                            values.put("created_at", now);
                            values.put("updated_at", now);
                            values.put("category_id", categoryID);
                            values.put("user_record_type", UserRecordTypes.Wishlist.getValue());
                            values.put("title", listRecord.title);
                            insertRow("ownership_tmp", values);
                        }
                    }
                } while (cursor.moveToNext());
            }
            h0_2.closeCursor(cursor);

            //rename the new tables, drop the old ones
            List<String> statements = new ArrayList<String>();
            statements.add("DROP TABLE ownership");
            statements.add("DROP TABLE hwownership");
            statements.add("ALTER TABLE ownership_tmp RENAME TO ownership");

            statements.add("DROP TABLE quality");
            statements.add("DROP TABLE hwquality");
            statements.add("ALTER TABLE quality_tmp RENAME TO quality");

            statements.add("DROP TABLE userPaid");
            statements.add("DROP TABLE hwuserPaid");
            statements.add("ALTER TABLE user_paid_tmp RENAME TO user_paid");

            statements.add("DROP TABLE notes");
            statements.add("DROP TABLE hwnotes");
            statements.add("ALTER TABLE notes_tmp RENAME TO notes");

            statements.add("DROP TABLE ownedGamesTags");
            statements.add("DROP TABLE ownedHardwareTags");
            statements.add("ALTER TABLE owned_items_tags_tmp RENAME TO owned_items_tags");

            statements.add("DROP TABLE favorites");
            statements.add("DROP TABLE hwfavorites");

            statements.add("DROP TABLE completeness");
            statements.add("ALTER TABLE completeness_tmp RENAME TO completeness");

            statements.add("DROP TABLE wishlist");
            statements.add("DROP TABLE hwwishlist");

            // VACUUM and version 9 follow only when the whole batch commits, and VACUUM runs
            // outside the transaction because SQLite does not allow it inside one. If the batch
            // fails, the stored version stays below 9 and the closing onCreate call is skipped.
            if (executeInTransaction(statements)) {
            execute("VACUUM");

            updateVersion(9);
            }
        }

        //create any missing tables and indexes
        if (getVersion() >= 9) onCreate(getWritableDatabase());
    }


}
