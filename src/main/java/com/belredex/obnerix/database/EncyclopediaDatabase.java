/*
 * Keeps the local encyclopedia SQLite database of items with their titles, companies, genres,
 * images, manuals, UPCs and Metacritic data. onCreate builds the whole schema.
 * buildInsertStatements turns one FullItemRecord into the ordered list of SQL strings that writes
 * it, and the read methods map query rows back into record and info objects. One shared helper is
 * created by init and handed out by getInstance. The readers read columns straight after rawQuery
 * or queryAfterStatements without moving the cursor, so they rely on getting either null or a
 * cursor already on its first row. Every reader except queryItems closes its cursor through
 * h0_2.closeCursor before returning.
 */
package com.belredex.obnerix.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.internal.h0_2;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.DataSourceTypes;
import com.belredex.obnerix.database.descriptors.ImageTypes;
import com.belredex.obnerix.database.descriptors.MappedPlatformRecord;
import com.belredex.obnerix.database.records.FullItemRecord;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import models.ImageInfo;
import models.ItemInfo;
import models.MetacriticInfo;
import storage.AppStorage;
import app.filters.Throttle;

/**
 * Database helper for encyclopedia.db. The superclass receives the file name and supplies the
 * context field, rawQuery and queryAfterStatements used throughout.
 */
final public class EncyclopediaDatabase extends AbstractDatabaseHelper {

    /**
     * File name handed to the superclass and also appended by getDatabasePath.
     */
    private static final String DATABASE_NAME = "encyclopedia.db";

    /**
     * Shared helper, null until init runs; it can be read directly or through getInstance.
     */
    static public EncyclopediaDatabase instance;

    /**
     * Synchronized so that two threads calling init at once still create only one helper. Later
     * calls keep the first instance, whatever context they pass.
     */
    synchronized static public void init(final Context context) {
        if (null == EncyclopediaDatabase.instance)
            EncyclopediaDatabase.instance = new EncyclopediaDatabase(context);
    }

    /**
     * Joins AppStorage's data directory and the file name with "/", giving for example
     * "<dir>/encyclopedia.db".
     */
    static public String getDatabasePath() {
        return AppStorage.getDataDirectory() + "/" + EncyclopediaDatabase.DATABASE_NAME;
    }

    public EncyclopediaDatabase(Context context) {
        super(context, DATABASE_NAME);
    }

    /**
     * Builds the SQL from params through GEDBQueryBuilder and runs it after the query's
     * attachments. The cursor is returned open, so the caller must close it.
     */
    public final Cursor queryItems(ItemTableParams params) {
        Query query = GEDBQueryBuilder.instance(EncyclopediaDatabase.this.context).generateItemsDBQuery(params);
        return queryAfterStatements(query.queryStr, query.attachments, query.args);
    }

    /**
     * Returns null if init has not run yet.
     */
    synchronized static public EncyclopediaDatabase getInstance() {
        return instance;
    }

    /**
     * For example, buildDeleteSql("upcs", 42) gives "DELETE FROM upcs WHERE item_id = 42".
     * Locale.US keeps the %d digits ASCII whatever the device locale.
     */
    static public String buildDeleteSql(String tableName, final int itemID) {
        return String.format(Locale.US, "DELETE FROM %s WHERE %s = %d", tableName, "item_id", itemID);
    }

    // Returns no statements when the record has no title of type 0 or that title is empty.
    static public ArrayList<String> buildInsertStatements(FullItemRecord record) {
        // The first title of type 0 becomes the items row's name. Any later type 0 titles are
        // stored only in items_titles.
        FullItemRecord.Title englishTitle = null;

        for (FullItemRecord.Title title : record.titles)
            if (0 == title.type) {
                englishTitle = title;
                break;
            }

        ArrayList<String> result = new ArrayList<>();

        if (null == englishTitle || 0 == englishTitle.title.length())
            return result;

        final String titleWoFrontArticles = h0_2.stripLeadingArticle(englishTitle.title);
        // Unlike search_string, this value keeps the combining marks that NFD produces: "Écho" is
        // stored as "e", a combining acute and "cho".
        final String normalizedStr = Normalizer.normalize(englishTitle.title, Normalizer.Form.NFD).toLowerCase();
        final String normalizedStrWoFrontArticles = h0_2.stripLeadingArticle(normalizedStr);

        // The items row comes first, and INSERT OR REPLACE on the id primary key overwrites an
        // existing row. Nullable ids go through %s as bare text, so a null becomes unquoted NULL
        // and a parentID of 12 becomes 12.
        result.add(String.format(Locale.US, "INSERT OR REPLACE INTO items (id, name, name_wo_front_articles, name_normalized, name_wo_front_articles_normalized, category_id, release_date, platform_id, parent_id, country_id, vgpc_id, tgdb_id, metacritic_id, release_type_id, created_at, updated_at) VALUES (%d, '%s', '%s', '%s', '%s', %d, %d, %d, %s, %s, %s, %s, %s, %d, %d, %d)",
                record.itemID,
                h0_2.escapeSql(englishTitle.title),
                h0_2.escapeSql(titleWoFrontArticles),
                h0_2.escapeSql(normalizedStr),
                h0_2.escapeSql(normalizedStrWoFrontArticles),
                record.categoryID,
                record.releaseDate,
                record.platformID,
                record.parentID != null ? record.parentID.toString() : "NULL",
                record.countryID != null ? record.countryID.toString() : "NULL",
                record.vgpcID != null ? record.vgpcID.toString() : "NULL",
                record.tgdbID != null ? record.tgdbID.toString() : "NULL",
                record.metacriticID != null ? record.metacriticID.toString() : "NULL",
                record.releaseType,
                record.createdAt,
                record.updatedAt
        ));

        // Each child table is cleared for this item before its rows are added, so re-importing a
        // record replaces its lists instead of merging them. Without the delete, titles dropped
        // from the record would stay in the table.
        result.add(buildDeleteSql("items_titles", record.itemID));

        for (FullItemRecord.Title title : record.titles) {
            // Builds the search key: NFD splits accented letters into a base letter plus a
            // combining mark, and the regex then drops the marks, spaces and punctuation. For
            // example, "Pokémon: Red" becomes "pokemonred". Only ASCII letters and digits remain,
            // so this value goes into the quoted literal without passing through h0_2.escapeSql.
            final String strippedTitle = Normalizer.normalize(title.title, Normalizer.Form.NFD).replaceAll("[^a-zA-Z0-9]+", "").toLowerCase();

            // items_titles is UNIQUE(item_id, name), so two titles with the same text collapse
            // into one row. The later title's search string and type win.
            result.add(String.format(Locale.US, "INSERT OR REPLACE INTO items_titles (item_id, name, search_string, type) VALUES (%d, '%s', '%s', %d) ",
                    record.itemID,
                    h0_2.escapeSql(title.title),
                    strippedTitle,
                    title.type
            ));
        }

        // overviews is UNIQUE(item_id), so the replace overwrites the old text. A null or empty
        // overview deletes the stored row instead of leaving a stale one.
        if (null != record.overview && record.overview.length() > 0) {
            result.add(String.format(Locale.US, "INSERT OR REPLACE INTO overviews (item_id, overview) VALUES (%d, '%s')",
                    record.itemID,
                    h0_2.escapeSql(record.overview)));
        }
        else {
            result.add(String.format(Locale.US, "DELETE FROM overviews WHERE item_id = %d", record.itemID));
        }

        // The delete runs even when pubs is null, so a record without publishers ends with none
        // stored.
        result.add(buildDeleteSql("item_publishers", record.itemID));

        // These are plain INSERTs under UNIQUE(item_id, publisher_id), so the ids in pubs must be
        // distinct.
        if (null != record.pubs) {
            for (int pub_id : record.pubs) {
                result.add(String.format(Locale.US, "INSERT INTO item_publishers (item_id, publisher_id) VALUES (%d, %d)",
                        record.itemID,
                        pub_id
                ));
            }
        }

        // Same clear-then-insert rule as publishers, under UNIQUE(item_id, developer_id).
        result.add(buildDeleteSql("item_developers", record.itemID));

        if (null != record.devs) {
            for (int dev_id : record.devs) {
                result.add(String.format(Locale.US, "INSERT INTO item_developers (item_id, developer_id) VALUES (%d, %d)",
                        record.itemID,
                        dev_id
                ));
            }
        }

        // Same clear-then-insert rule, under UNIQUE(item_id, genre_id).
        result.add(buildDeleteSql("item_genres", record.itemID));

        if (null != record.genres) {
            for (int genre_id : record.genres) {
                result.add(String.format(Locale.US, "INSERT INTO item_genres (item_id, genre_id) VALUES (%d, %d)",
                        record.itemID,
                        genre_id
                ));
            }
        }

        // Written only for the Games category. No delete is emitted here, so a record without
        // gameSpecific leaves any earlier game_specific row in place.
        if (record.categoryID == DBWebsiteTypes.Games.getValue() && null != record.gameSpecific) {
            result.add(String.format(Locale.US, "INSERT OR REPLACE INTO game_specific (item_id, rating_id, supported_players, supports_co_op) VALUES (%d, %s, %s, %d)",
                    record.itemID,
                    record.gameSpecific.ratingID != null ? record.gameSpecific.ratingID.toString() : "NULL",
                    record.gameSpecific.players != null ? record.gameSpecific.players.toString() : "NULL",
                    record.gameSpecific.co_op?1:0
            ));
        }

        // metacritic_info is keyed by metacritic.id, not by the item id. The link is quoted only
        // when present, so a null link becomes bare NULL.
        if (record.categoryID == DBWebsiteTypes.Games.getValue() && null != record.metacritic) {
            result.add(String.format(Locale.US, "INSERT OR REPLACE INTO metacritic_info (id, link_url, score, reviews) VALUES (%d, %s, %s, %s)",
                    record.metacritic.id,
                    record.metacritic.link != null ? "'" + h0_2.escapeSql(record.metacritic.link) + "'" : "NULL",
                    record.metacritic.score != null ? record.metacritic.score.toString() : "NULL",
                    record.metacritic.reviews != null ? record.metacritic.reviews.toString() : "NULL"
            ));
        }

        // images_items has no unique constraint, so this delete alone keeps a re-import from
        // duplicating images.
        result.add(buildDeleteSql("images_items", record.itemID));

        if (null != record.images) {
            for (FullItemRecord.Image image : record.images) {
                result.add(String.format(Locale.US, "INSERT INTO images_items (item_id, filename, width, height, type, blur_hash) VALUES (%d, '%s', %d, %d, %d, '%s')",
                        record.itemID,
                        h0_2.escapeSql(image.file),
                        image.width,
                        image.height,
                        image.type,
                        h0_2.escapeSql(image.blurhash)
                ));
            }
        }

        // manuals_items also has no unique constraint, so this delete alone keeps a re-import from
        // duplicating manuals.
        result.add(buildDeleteSql("manuals_items", record.itemID));

        if (null != record.documents) {
            for (FullItemRecord.Document pdf : record.documents) {
                result.add(String.format(Locale.US, "INSERT INTO manuals_items (item_id, filename) VALUES (%d, '%s')",
                        record.itemID,
                        h0_2.escapeSql(pdf.file)
                ));
            }
        }

        // upcs is UNIQUE(item_id, upc), and the inserts below are plain INSERTs, so the codes in
        // upcs must be distinct.
        result.add(buildDeleteSql("upcs", record.itemID));

        if (null != record.upcs) {
            for (String upc : record.upcs) {
                result.add(String.format(Locale.US, "INSERT INTO upcs (item_id, upc) VALUES (%d, '%s')",
                    record.itemID,
                    h0_2.escapeSql(upc)
                ));
            }
        }

        return result;
    }

    /**
     * Reports the schema data version taken from version_history.
     */
    @Override public final Integer readVersion() {
        Integer result = null;
        Cursor cursor = null;

        try {
            // MAX over version_history gives the newest version recorded. The result stays null
            // when the query throws, returns no cursor or finds no rows.
            cursor = rawQuery("SELECT MAX(version) FROM version_history");

            // MAX over an empty table still returns one row holding NULL. The isNull check turns
            // that row into a null result.
            if (null != cursor && !cursor.isNull(0)) {
                result = cursor.getInt(0);
            }
        }
        catch (Exception ex) {
            // Exceptions are printed and swallowed, so callers see a null version rather than an
            // error.
            ex.printStackTrace();
        }

        h0_2.closeCursor(cursor);

        return result;
    }

    /**
     * Collects every schema statement into one list and runs them in order. Each index statement
     * is added after the CREATE of its table, and each table uses IF NOT EXISTS.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        ArrayList<String> statements = new ArrayList<>();

        // The four name columns are NOT NULL, matching the four strings buildInsertStatements
        // always supplies for the items row.
        statements.add("CREATE TABLE IF NOT EXISTS items (" +
                "id SERIAL PRIMARY KEY, " +
                "name TEXT NOT NULL, " +
                "name_wo_front_articles TEXT NOT NULL, " +
                "name_normalized TEXT NOT NULL, " +
                "name_wo_front_articles_normalized TEXT NOT NULL, " +
                "category_id INT NOT NULL, " +
                "release_date BIGINT, " +
                "platform_id INT NOT NULL, " +
                "parent_id INT, " +
                "country_id INT, " +
                "tgdb_id INT, " +
                "vgpc_id INT, " +
                "metacritic_id INT, " +
                "release_type_id SMALLINT, " +
                "created_at BIGINT NOT NULL, " +
                "updated_at BIGINT NOT NULL, " +
                "UNIQUE(tgdb_id, vgpc_id)" +
                ")");

        statements.addAll(h0_2.indexStatements("items",
                        Arrays.asList("name", "name_wo_front_articles", "category_id", "release_date", "platform_id", "tgdb_id", "vgpc_id", "country_id", "release_type_id", "created_at", "updated_at")
                ));

        // The UNIQUE(item_id, name) here is the constraint that the INSERT OR REPLACE into
        // items_titles collides on.
        statements.add("CREATE TABLE IF NOT EXISTS items_titles (" +
                "item_id INT REFERENCES items(id) ON DELETE CASCADE, " +
                "name TEXT NOT NULL, " +
                "search_string TEXT NOT NULL, " +
                "type SMALLINT, " +
                "UNIQUE(item_id, name)" +
                ")");

        statements.addAll(h0_2.indexStatements("items_titles",
                        Arrays.asList("item_id", "type")
                ));

        {
            // Platform tables: platforms, their per-source mappings, group types with their meta
            // types, and the platform-to-group links.
            ArrayList<String> section = new ArrayList<>();

            section.add("CREATE TABLE IF NOT EXISTS platforms (id SERIAL PRIMARY KEY, name TEXT NOT NULL, short_name TEXT NOT NULL, abbr_name TEXT NOT NULL, UNIQUE(name, short_name, abbr_name) )");

            section.addAll(h0_2.indexStatements("platforms", Arrays.asList("name", "short_name", "abbr_name")));

            // findMappedPlatform looks rows up here by mapped_id and data_source_id.
            section.add("CREATE TABLE IF NOT EXISTS platforms_mapped (" +
                    "platform_id INT REFERENCES platforms(id), " +
                    "mapped_id INT, " +
                    "region_id INT, " +
                    "name TEXT, " +
                    "data_source_id SMALLINT NOT NULL, " +
                    "UNIQUE(platform_id, mapped_id, region_id, name, data_source_id)" +
                    ")");

            section.addAll(h0_2.indexStatements("platforms_mapped", Arrays.asList("platform_id", "mapped_id", "name")));

            section.add("CREATE TABLE IF NOT EXISTS platform_group_types_meta (id SERIAL PRIMARY KEY, " +
                    "name TEXT NOT NULL, " +
                    "description TEXT NOT NULL, " +
                    "UNIQUE(name) " +
                    ")");

            section.add("CREATE TABLE IF NOT EXISTS platform_group_types (id SERIAL PRIMARY KEY, " +
                    "name TEXT NOT NULL, " +
                    "description TEXT NOT NULL, " +
                    "meta_id INT REFERENCES platform_group_types_meta(id), " +
                    "UNIQUE(name) " +
                    ")");

            section.add("CREATE TABLE IF NOT EXISTS platform_groups (" +
                    "platform_id INT REFERENCES platforms(id) ON DELETE CASCADE, " +
                    "group_id INT REFERENCES platform_group_types(id), " +
                    "UNIQUE(platform_id, group_id) " +
                    ")");

            section.addAll(h0_2.indexStatements("platform_groups", Arrays.asList("platform_id", "group_id")));

            statements.addAll(section);
        }

        statements.add("CREATE TABLE IF NOT EXISTS genres (" +
                                             "id SERIAL PRIMARY KEY, " +
                                             "name TEXT NOT NULL, " +
                                             "UNIQUE(name) " +
                                             ")");
        statements.add("CREATE TABLE IF NOT EXISTS companies (" +
                                             "id SERIAL PRIMARY KEY, " +
                                             "name TEXT NOT NULL, " +
                                             "UNIQUE(name) " +
                                             ")");
        statements.add("CREATE TABLE IF NOT EXISTS developers (" +
                                             "company_id INT REFERENCES companies(id) ON DELETE CASCADE, " +
                                             "UNIQUE(company_id)" +
                                             ")");
        statements.add("CREATE TABLE IF NOT EXISTS publishers (" +
                                             "company_id INT REFERENCES companies(id) ON DELETE CASCADE, " +
                                             "UNIQUE(company_id)" +
                                             ")");

        statements.addAll(h0_2.indexStatements("developers", Arrays.asList("company_id")));
        statements.addAll(h0_2.indexStatements("publishers", Arrays.asList("company_id")));

        // The composite (item_id, type) index matches loadItemListRecord's lookup of the front
        // cover by item and image type.
        statements.add("CREATE TABLE IF NOT EXISTS images_items ( " +
                "item_id INT REFERENCES items(id), " +
                "filename TEXT NOT NULL, " +
                "width INT NOT NULL, " +
                "height INT NOT NULL, " +
                "type INT NOT NULL, " +
                "blur_hash TEXT NOT NULL" +
                ")");

        statements.add(h0_2.compositeIndexStatement("images_items", Arrays.asList("item_id", "type")));

        statements.addAll(h0_2.indexStatements("images_items", Arrays.asList("item_id")));

        statements.add("CREATE TABLE IF NOT EXISTS manuals_items ( " +
                "item_id INT REFERENCES items(id), " +
                "filename TEXT NOT NULL" +
                ")");

        statements.add("CREATE TABLE IF NOT EXISTS images_platforms ( " +
                "platform_id INT REFERENCES platforms(id), " +
                "filename TEXT NOT NULL, " +
                "width INT NOT NULL, " +
                "height INT NOT NULL, " +
                "type INT NOT NULL, " +
                "blur_hash TEXT NOT NULL"+
                ")");

        statements.addAll(h0_2.indexStatements("images_platforms", Arrays.asList("platform_id")));

        statements.add("CREATE TABLE IF NOT EXISTS item_genres (item_id INT REFERENCES items(id) ON DELETE CASCADE, genre_id INT NOT NULL, UNIQUE(item_id, genre_id))");
        statements.add("CREATE TABLE IF NOT EXISTS item_publishers (item_id INT REFERENCES items(id) ON DELETE CASCADE, publisher_id INT NOT NULL, UNIQUE(item_id, publisher_id))");
        statements.add("CREATE TABLE IF NOT EXISTS item_developers (item_id INT REFERENCES items(id) ON DELETE CASCADE, developer_id INT NOT NULL, UNIQUE(item_id, developer_id))");

        statements.addAll(h0_2.indexStatements("item_genres", Arrays.asList("item_id", "genre_id")));
        statements.addAll(h0_2.indexStatements("item_publishers", Arrays.asList("item_id", "publisher_id")));
        statements.addAll(h0_2.indexStatements("item_developers", Arrays.asList("item_id", "developer_id")));

        statements.add("CREATE TABLE IF NOT EXISTS overviews (" +
                "item_id INT REFERENCES items(id) ON DELETE CASCADE, " +
                "overview TEXT NOT NULL, " +
                "UNIQUE(item_id) " +
                ")");

        statements.addAll(h0_2.indexStatements("overviews", Arrays.asList("item_id")));

        // Rows are reached through items.metacritic_id; loadItemListRecord follows that id here.
        statements.add("CREATE TABLE IF NOT EXISTS metacritic_info (" +
                "id SERIAL PRIMARY KEY, " +
                "link_url TEXT UNIQUE, " +
                "score SMALLINT, " +
                "reviews SMALLINT" +
                ")");

        statements.addAll(h0_2.indexStatements("metacritic_info",
            Arrays.asList("score")));

        // UNIQUE(item_id) lets the INSERT OR REPLACE in buildInsertStatements keep one row per
        // game.
        statements.add("CREATE TABLE IF NOT EXISTS game_specific (" +
            "item_id INT REFERENCES items(id) ON DELETE CASCADE, " +
            "rating_id SMALLINT, " +
            "supported_players SMALLINT, " +
            "supports_co_op BOOLEAN, " +
            "UNIQUE(item_id)" +
            ")");

        statements.addAll(h0_2.indexStatements("game_specific",
            Arrays.asList("item_id", "supported_players", "supports_co_op")));

        statements.add("CREATE TABLE IF NOT EXISTS parental_ratings (" +
            "id SERIAL PRIMARY KEY, " +
            "name TEXT NOT NULL, " +
            "filename TEXT NOT NULL, " +
            "blur_hash TEXT NOT NULL" +
            ")");

        {
            // UPC tables: codes matched to items, and codes kept by upc alone with their own name,
            // platform and category.
            ArrayList<String> upcs = new ArrayList<>();

            upcs.add("CREATE TABLE IF NOT EXISTS upcs (" +
                    "item_id INTEGER REFERENCES items(id) ON DELETE CASCADE, " +
                    "upc TEXT NOT NULL, " +
                    "UNIQUE(item_id, upc))");

            upcs.addAll(h0_2.indexStatements("upcs", Arrays.asList("upc", "item_id")));

            upcs.add("CREATE TABLE IF NOT EXISTS upcs_unmatched (" +
                    "upc TEXT PRIMARY KEY, " +
                    "name TEXT NOT NULL, " +
                    "platform_id INTEGER NOT NULL, " +
                    "category_id INTEGER NOT NULL, " +
                    "created_at BIGINT NOT NULL, " +
                    "updated_at BIGINT NOT NULL)");

            statements.addAll(upcs);
        }
        
        statements.add("CREATE TABLE IF NOT EXISTS countries (id SERIAL PRIMARY KEY, " +
                "name TEXT NOT NULL UNIQUE, " +
                "abbr TEXT NOT NULL UNIQUE, " +
                "iso_code CHAR(2), " +
                "filename TEXT, " +
                "blur_hash TEXT" +
                ")");

        // readVersion takes MAX(version) from this table.
        statements.add("CREATE TABLE IF NOT EXISTS version_history (" +
                "version INT PRIMARY KEY" +
                ")");

        statements.add("CREATE TABLE IF NOT EXISTS latest_item_edit_id (" +
                       "edit_id INT PRIMARY KEY" +
                       ")");

        statements.add("CREATE TABLE IF NOT EXISTS latest_meta_edit_id (" +
                       "edit_id INT PRIMARY KEY" +
                       ")");

        // Statements run one by one; if execSQL throws, the loop stops and the remaining
        // statements are not run.
        for (String stmt : statements) {
            db.execSQL(stmt);
        }
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads only the row the cursor starts on, even if several rows match. Returns null when
     * rawQuery gives no cursor. mapped_id and region_id stay null for SQL NULL, and dataSourceID
     * is copied from the argument rather than read back.
     */
    public final MappedPlatformRecord findMappedPlatform(final int mappedID, DataSourceTypes dataSourceID) {
        Cursor cursor = rawQuery(String.format(Locale.US, "SELECT platform_id, mapped_id, region_id, name FROM platforms_mapped WHERE mapped_id = %d AND data_source_id = %d", mappedID, dataSourceID.getValue()));

        MappedPlatformRecord record = null;

        if (null != cursor) {
            record = new MappedPlatformRecord();

            record.platformID = cursor.getInt(0);
            record.mappedPlatformID = cursor.isNull(1) ? null : cursor.getInt(1);
            record.regionID = cursor.isNull(2) ? null : cursor.getInt(2);
            record.platformName = cursor.getString(3);
            record.dataSourceID = dataSourceID;
        }

        h0_2.closeCursor(cursor);

        return record;
    }

    /**
     * Selects name_wo_front_articles as column 1, so readItemSummary stores the article-stripped
     * name as the name. The column order must match what readItemSummary expects.
     */
    public final ItemInfo findItemByTgdbId(int tgdbID) {
        Cursor cursor = rawQuery("SELECT id, name_wo_front_articles, category_id, platform_id, country_id FROM items WHERE tgdb_id = " + tgdbID);

        final ItemInfo itemInfo = readItemSummary(cursor);

        h0_2.closeCursor(cursor);

        return itemInfo;
    }

    /**
     * Builds and runs the same query as queryItems but maps the rows to ItemIDStruct and closes
     * the cursor. Returns null when there is no cursor.
     */
    public final ItemIDStruct[] queryItemIds(ItemTableParams params) {
        final Query query = GEDBQueryBuilder.instance(EncyclopediaDatabase.this.context).generateItemsDBQuery(params);

        final String queryStr = query.queryStr;
        final List<String> attachments = query.attachments;
        final boolean fromOwned = params.fromOwned;
        final Cursor cursor = queryAfterStatements(queryStr, attachments, query.args);

        ItemIDStruct[] result = null;

        if (null != cursor) {
            // The array is sized from getCount and each loop fills one entry per row until
            // moveToNext fails. With 3 rows, i runs 0, 1 and 2, and the third moveToNext ends the
            // loop.
            result = new ItemIDStruct[cursor.getCount()];

            // With fromOwned, the generated query must return the owned id in column 1. Otherwise
            // ownershipId is set to -1.
            if (fromOwned) {
                for (int i = 0; ; i += 1) {
                    ItemIDStruct Item = new ItemIDStruct();
                    Item.itemId = cursor.getInt(0);
                    Item.ownershipId = cursor.getInt(1);
                    result[i] = Item;
                    if (!cursor.moveToNext()) break;
                }
            } else {
                for (int i = 0; ; i += 1) {
                    ItemIDStruct Item = new ItemIDStruct();
                    Item.itemId = cursor.getInt(0);
                    Item.ownershipId = -1;
                    result[i] = Item;
                    if (!cursor.moveToNext()) break;
                }
            }
        }

        h0_2.closeCursor(cursor);
        return result;
    }

    /**
     * Looks up the publisher ids from item_publishers in companies.id and joins the names with ",
     * ", so rows "A" and "B" give "A, B". The query has no ORDER BY, so the order is whatever
     * SQLite returns. Returns an empty string when there is no cursor.
     */
    public final String getPublisherNames(int itemID) {
        StringBuilder result = new StringBuilder();

        Cursor cursor = rawQuery("SELECT name FROM companies WHERE id in (SELECT publisher_id FROM item_publishers WHERE item_id = " + Integer.toString(itemID) + ")");

        if (null != cursor) {
            do {
                // The separator goes before every name except the first.
                if (result.length() > 0) {
                    result.append(", ");
                    result.append(cursor.getString(0));
                }
                else {
                    result.append(cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }

        h0_2.closeCursor(cursor);

        return result.toString();
    }

    /**
     * Same as getPublisherNames, but takes the company ids from item_developers.
     */
    public final String getDeveloperNames(int itemID) {
        StringBuilder result = new StringBuilder();

        Cursor cursor = rawQuery("SELECT name FROM companies WHERE id in (SELECT developer_id FROM item_developers WHERE item_id = " + Integer.toString(itemID) + ")");

        if (null != cursor) {
            do {
                if (result.length() > 0) {
                    result.append(", ");
                    result.append(cursor.getString(0));
                }
                else {
                    result.append(cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }

        h0_2.closeCursor(cursor);

        return result.toString();
    }

    /**
     * Runs up to three queries: the items row, then the front cover image, then the Metacritic
     * row. Returns null when the items query gives no cursor.
     */
    public final ItemListRecord loadItemListRecord(final int itemID, boolean stripFrontArticles) {
        // Only one of these two fixed column names can enter the SQL, chosen by the flag.
        String nameCol = stripFrontArticles ? "name_wo_front_articles" : "name";

        Cursor cursor = rawQuery(String.format(Locale.US,
                "SELECT %s, category_id, release_date, platform_id, country_id, vgpc_id, release_type_id, metacritic_id FROM items WHERE items.id = %d",
                nameCol, itemID));

        ItemListRecord record = null;

        Integer metacriticID = null;

        if (null != cursor) {
            record = new ItemListRecord();
            record.title = cursor.getString(0);
            record.categoryId = cursor.getInt(1);
            record.releaseDate = cursor.isNull(2) ? null : cursor.getLong(2);
            record.platformId = cursor.getInt(3);
            record.countryId = cursor.isNull(4) ? null : cursor.getInt(4);
            record.vgpcId = cursor.isNull(5) ? null : cursor.getInt(5);
            record.releaseType = cursor.getInt(6);
            metacriticID = cursor.isNull(7) ? null : cursor.getInt(7);
        }

        h0_2.closeCursor(cursor);

        // The image and Metacritic lookups happen only after the items row was found.
        if (null != record) {
            record.itemId = itemID;

            // Only the FrontCover image type is read, taken from the row the cursor starts on.
            cursor = rawQuery(String.format(Locale.US, "SELECT filename, width, height, blur_hash FROM images_items WHERE item_id = %d AND type = %d",
                    itemID,
                    ImageTypes.FrontCover.getValue()));

            ImageInfo img = null;

            // boxArt stays null when the item has no front cover row.
            if (null != cursor) {
                img = new ImageInfo();
                img.filename = cursor.getString(0);
                cursor.getInt(1);
                cursor.getInt(2);
                img.blurHash = cursor.getString(3);
            }

            h0_2.closeCursor(cursor);

            record.boxArt = img;

            // The Metacritic row is looked up only when items.metacritic_id is not NULL. A NULL
            // score or review count becomes -1.
            if (null != metacriticID) {
                cursor = rawQuery("SELECT link_url, score, reviews FROM metacritic_info WHERE id = " + Integer.toString(metacriticID));

                MetacriticInfo metacriticInfo = null;

                if (null != cursor) {
                    metacriticInfo = new MetacriticInfo(0);
                    metacriticInfo.link = cursor.isNull(0) ? null : cursor.getString(0);
                    metacriticInfo.score = cursor.isNull(1) ? -1 : cursor.getInt(1);
                    metacriticInfo.reviews = (cursor.isNull(2) ? -1 : cursor.getInt(2));
                }

                h0_2.closeCursor(cursor);

                record.metacritic = metacriticInfo;
            }
        }

        return record;
    }

    /**
     * The caller supplies the whole SQL, which must return the interval as an int in column 0 and
     * the last time as a long in column 1. The array holds one entry per row, and the result is
     * null when there is no cursor.
     */
    public final Throttle[] queryItemStamps(String queryStr) {
        Throttle[] result = null;

        Cursor cursor = rawQuery(queryStr);

        if (null != cursor) {
            result = new Throttle[cursor.getCount()];

            for (
                    int i = 0;
                    ;
                    i += 1
            ) {
                Throttle stamp = new Throttle(0);
                stamp.intervalMillis = cursor.getInt(0);
                stamp.lastTimeMillis = cursor.getLong(1);
                result[i] = stamp;
                if (!cursor.moveToNext()) break;
            }
        }

        h0_2.closeCursor(cursor);

        return result;
    }

    /**
     * Expects columns id, name, category_id, platform_id and country_id in that order. Only
     * countryId can be null. The cursor is neither moved nor closed here, so the caller keeps
     * ownership.
     */
    public static ItemInfo readItemSummary(Cursor cursor) {
        if (null == cursor)
            return null;

        ItemInfo ItemSummary = new ItemInfo(0);
        ItemSummary.itemId = cursor.getInt(0);
        ItemSummary.name = cursor.getString(1);
        ItemSummary.categoryId = cursor.getInt(2);
        ItemSummary.platformId = cursor.getInt(3);
        ItemSummary.countryId = (cursor.isNull(4) ? null : cursor.getInt(4));

        return ItemSummary;
    }

    /**
     * The text from DBWebsiteTypes.toString is appended directly after IN, so it must form a
     * parenthesized list. Returns -1 when there is no cursor, which keeps that case apart from a
     * real count of 0.
     */
    public final int countItems(DBTypes dbTypes) {
        final String query =
                "SELECT COUNT(*) FROM items where category_id IN " +
                DBWebsiteTypes.toString(dbTypes.toDBWebsiteTypes());

        Cursor cursor = rawQuery(query);

        final int count = null != cursor ? cursor.getInt(0) : -1;

        h0_2.closeCursor(cursor);

        return count;
    }
}
