/*
 * A thread whose run does one of three jobs, picked by kind, which each constructor fixes: kind 0
 * lowers its priority and runs a given Runnable, kind 1 sends a GET ping built from a parameter
 * map and logs failures, and kind 2 runs the DataSyncTask steps on a DatabaseDownloader. The sync
 * reads a version manifest, replaces the encyclopedia and price databases when the manifest lists
 * newer ones, then pulls incremental item edits and refetches marked items in pages. Follow-up
 * work is posted to the downloader's handler, which runs posts in order. Progress reaches
 * listeners through downloader fields followed by sendUpdateBroadcast.
 */
package app.threads;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.PayloadAction;

import com.google.android.material.internal.h0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.DataSyncTask;
import com.belredex.obnerix.DatabaseDownloader;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.DirtyItemsDatabaseHelper;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.records.FullItemRecord;
import com.belredex.obnerix.structs.UpdateInfoList;
import com.belredex.obnerix.util.ObnerixDotAppUtil;

import transport.scheduling.BackgroundTask;

import executor.PriorityThreadFactory;

import helpers.AppVersionHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reload.ReloadTask;

import storage.AppStorage;

import app.ui.DataUrls;
import app.ui.VersionInfo;

	public final class UpdateThread extends Thread {
	    /**
	     * Set only by the constructors to 0, 1 or 2; run treats any value other than 0 and 1 as
	     * the sync job.
	     */
	    public final int kind;
	    /**
	     * Holds the PriorityThreadFactory for kind 0, the parameter map for kind 1 and the
	     * DatabaseDownloader for kind 2; run casts it to the type matching kind and does not read
	     * it for kind 0.
	     */
	    public final Object payload;

	@Override
	public final void run() {
	        switch (this.kind) {
	            case 0:
	                // Changes the priority of this thread through android.os.Process before the
	                // task runs, so the task inherits it.
	                android.os.Process.setThreadPriority(9);
	                // Runs the Runnable handed to the Thread constructor by the kind 0
	                // constructor.
	                super.run();
	                return;
	            case 1: {
	                Map<String, String> map = (Map<String, String>) this.payload;
	                // Each map entry becomes one query parameter, and Uri.Builder encodes it; with
	                // a HashMap the parameter order follows the map's iteration order.
	                Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
	                for (String key : map.keySet()) {
	                    builder.appendQueryParameter(key, map.get(key));
	                }
	                String pingUrl = builder.build().toString();
	                try {
	                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(pingUrl).openConnection();
	                    try {
	                        // Reading the response code sends the request. A 204 passes silently,
	                        // while a 404 or 500 is only logged; nothing is retried.
	                        int responseCode = urlConnection.getResponseCode();
	                        if (responseCode < 200 || responseCode >= 300) {
	                            Log.w("HttpUrlPinger", new StringBuilder(65 + String.valueOf(pingUrl).length())
	                                    .append("Received non-success response code ").append(responseCode)
	                                    .append(" from pinging URL: ").append(pingUrl).toString());
	                        }
	                    } finally {
	                        // Runs in finally, so the connection is released even when
	                        // getResponseCode throws.
	                        urlConnection.disconnect();
	                    }
	                }
	                catch (IndexOutOfBoundsException indexOutOfBoundsException) {
	                    Log.w("HttpUrlPinger", new StringBuilder(32 + (String.valueOf(pingUrl).length() + String.valueOf(indexOutOfBoundsException.getMessage()).length()))
	                            .append("Error while parsing ping URL: ").append(pingUrl).append(". ").append(indexOutOfBoundsException.getMessage())
	                            .toString(), indexOutOfBoundsException);
	                }
	                catch (IOException | RuntimeException exception) {
	                    Log.w("HttpUrlPinger", new StringBuilder(27 + (String.valueOf(pingUrl).length() + String.valueOf(exception.getMessage()).length()))
	                            .append("Error while pinging URL: ").append(pingUrl).append(". ").append(exception.getMessage())
	                            .toString(), exception);
	                }
	                return;
	            }
	            default: {
	                // Sync steps run in order; a failed step stops the remaining ones
	                for (DataSyncTask dataSyncTask : DataSyncTask.values()) {
	                    // The same downloader is read again for each step; its listener field
	                    // carries the manifest from step 0 to the later steps.
	                    DatabaseDownloader databaseDownloader = (DatabaseDownloader) this.payload;
	                    Handler handler = databaseDownloader.handler;
	                    DirtyItemsDatabaseHelper abstractDatabaseHelper = databaseDownloader.dbHelper;
	                    Context context = databaseDownloader.context;
	                    boolean success;
	                    step:
	                    switch (dataSyncTask.ordinal()) {
	                        case 0: {
	                            // The parsed VersionInfo is stored on the downloader before its
	                            // valid flag becomes the result, so an invalid manifest still
	                            // replaces any earlier one and stops every later step.
	                            String versionJson = AppPrefs.fetchString(DataUrls.MANIFEST_URL);
	                            success = (databaseDownloader.listener = new VersionInfo(versionJson)).valid;
	                            break;
	                        }
	                        case 1: {
	                            VersionInfo versionInfo = databaseDownloader.listener;
	                            // A positive encyclopedia version in the manifest is required;
	                            // otherwise the step fails and the price and edit steps do not
	                            // run.
	                            if (!versionInfo.valid || versionInfo.encyclopediaDbVersion <= 0) {
	                                success = false;
	                                break;
	                            }
	                            EncyclopediaDatabase encyclopediaDatabase = EncyclopediaDatabase.getInstance();
	                            int dbVersion = encyclopediaDatabase.getVersion();
	                            // Both counts start at -1 and stay there when the query throws or
	                            // returns no cursor, so -1 means the count is unknown.
	                            int itemsCount = -1;
	                            try {
	                                Cursor cursor = encyclopediaDatabase.rawQuery("SELECT COUNT(*) FROM items");
	                                if (cursor != null) {
	                                    itemsCount = cursor.getInt(0);
	                                } else {
	                                    itemsCount = -1;
	                                }
	                                h0_2.closeCursor(cursor);
	                            }
	                            catch (Exception exception) {
	                                exception.printStackTrace();
	                            }
	                            int titlesCount = -1;
	                            try {
	                                Cursor cursor = encyclopediaDatabase.rawQuery("SELECT COUNT(*) FROM items_titles");
	                                if (cursor != null) {
	                                    titlesCount = cursor.getInt(0);
	                                } else {
	                                    titlesCount = -1;
	                                }
	                                h0_2.closeCursor(cursor);
	                            }
	                            catch (Exception exception) {
	                                exception.printStackTrace();
	                            }
	                            int latestVersion = databaseDownloader.listener.encyclopediaDbVersion;
	                            // An existing database with too few items or missing titles counts as corrupt
	                            boolean corrupt = dbVersion > 0 && (itemsCount < 60000 || titlesCount < itemsCount);
	                            // Examples: version 5 with 59000 items is corrupt; version 5 with
	                            // 65000 items and 64000 titles is corrupt; version 5 where a count
	                            // query failed (-1) is corrupt; version 0 or -1 is never corrupt,
	                            // whatever the counts.
	                            if (corrupt) {
	                                Bundle bundle = new Bundle();
	                                bundle.putInt("Items_Count", itemsCount);
	                                bundle.putInt("Items_Titles_Count", titlesCount);
	                                bundle.putInt("DB_Version", dbVersion);
	                                // The event only records the three numbers; it does not change
	                                // which branch follows.
	                                FirebaseAnalytics.getInstance(context).logEvent("Corrupt_Encyclopedia_Database", bundle);
	                            }
	                            // Example: local version 12 and manifest 14 download ".../db14";
	                            // local and manifest both 14 with no corruption skip the download
	                            // and the step succeeds. A corrupt file is downloaded again even
	                            // at the same version.
	                            if (dbVersion == -1 || dbVersion < latestVersion || corrupt) {
	                                String databaseName = encyclopediaDatabase.getDatabaseName();
	                                String url = DataUrls.ENCYCLOPEDIA_URL + "/db" + Integer.toString(latestVersion);
	                                String directory = AppStorage.getDatabaseDirectory();
	                                EncyclopediaDatabase.getInstance();
	                                // The download's result is the step's result, so a failed
	                                // encyclopedia download stops the price and edit steps.
	                                success = databaseDownloader.downloadDatabase(databaseName, url, directory,
	                                        "current encyclopedia database", databaseDownloader, false);
	                                if (success) {
	                                    SQLiteDatabase writableDatabase = abstractDatabaseHelper.getWritableDatabase();
	                                    // Clears every dirty mark once the database file has been
	                                    // replaced, so step 3 starts with no pending marks from
	                                    // before the download.
	                                    writableDatabase.execSQL("DELETE from dirty_items");
	                                    writableDatabase.close();
	                                    // The handler runs these posts in order: the reload task,
	                                    // then the migration check, then the GAMESDB_UPDATED
	                                    // broadcast. The update broadcast and UPDATE_CYCLE_CHANGED
	                                    // below are sent from this thread and can arrive before
	                                    // those posts run.
	                                    handler.post(new ReloadTask(1));
	                                    // An old ownership database is migrated against the new encyclopedia, before the lists reload.
	                                    handler.post(() -> { if (OwnershipDatabase.instance.needsMigration()) OwnershipDatabase.instance.migrate(); });
	                                    databaseDownloader.sendUpdateBroadcast();
	                                    // Posted on the handler after the swap task, so the lists reload from the new file.
	                                    handler.post(() -> AppVersionHelper.sendLocalBroadcast(context, new Intent("GAMESDB_UPDATED_MESSAGE")));
	                                    AppVersionHelper.sendLocalBroadcast(context, new Intent("UPDATE_CYCLE_CHANGED_MESSAGE"));
	                                }
	                                break;
	                            }
	                            success = true;
	                            break;
	                        }
	                        case 2: {
	                            // Unlike step 1, a failed price download still ends with success
	                            // true, so the edit step runs anyway.
	                            if (!databaseDownloader.listener.valid) {
	                                success = false;
	                                break;
	                            }
	                            int priceDbVersion = GameDatabase.getInstance().getVersion();
	                            int latestPriceVersion = databaseDownloader.listener.priceDbVersion;
	                            // Example: local price version 3 and manifest 4 download
	                            // ".../db4"; equal versions skip it. A local version of -1
	                            // downloads whatever the manifest lists.
	                            if (priceDbVersion == -1 || priceDbVersion < latestPriceVersion) {
	                                String url = DataUrls.PRICES_URL + "/db" + Integer.toString(latestPriceVersion);
	                                String directory = AppStorage.getDatabaseDirectory();
	                                GameDatabase.getInstance();
	                                if (databaseDownloader.downloadDatabase("prices.db", url, directory,
	                                        "current price database", databaseDownloader, true)) {
	                                    databaseDownloader.sendUpdateBroadcast();
	                                    // Both notifications queue behind any work already posted,
	                                    // including the reload and migration from step 1.
	                                    handler.post(() -> AppVersionHelper.notifyDataUpdated(context));
	                                    handler.post(() -> AppVersionHelper.sendLocalBroadcast(context, new Intent("PRICE_DATA_UPDATED_MESSAGE")));
	                                }
	                            }
	                            success = true;
	                            break;
	                        }
	                        case 3: {
	                            if (!databaseDownloader.listener.valid) {
	                                success = false;
	                                break;
	                            }
	                            // Wait up to ten seconds while another update is busy
	                            int processed = 0;
	                            // Each check increments processed before comparing, so the wait
	                            // stops once it reaches 10, and the step goes on even while busy
	                            // is still set. A failed sleep fails the step through break step.
	                            while (databaseDownloader.busy.get() && ++processed < 10) {
	                                try {
	                                    Thread.sleep(1000L);
	                                }
	                                catch (Exception exception) {
	                                    exception.printStackTrace();
	                                    success = false;
	                                    break step;
	                                }
	                            }
	                            int passCount = 0;
	                            long lastEditID;
	                            // Each pass reads the highest stored edit id again, so paging
	                            // moves forward only because PayloadAction records the page before
	                            // the next pass. The loop repeats only while lastEditID is
	                            // positive.
	                            do {
	                                AbstractDatabaseHelper itemsDatabase = EncyclopediaDatabase.getInstance();
	                                // Stays -1 when the query or read fails; a value of 0 or less
	                                // skips the fetch, which leaves lastEditID at -1 and ends the
	                                // loop.
	                                long storedEditID = -1L;
	                                try {
	                                    Cursor cursor = itemsDatabase.rawQuery("SELECT MAX(edit_id) FROM latest_item_edit_id");
	                                    if (cursor != null) {
	                                        try {
	                                            storedEditID = cursor.getLong(0);
	                                        }
	                                        catch (Exception exception) {
	                                            exception.printStackTrace();
	                                            storedEditID = -1L;
	                                        }
	                                    } else {
	                                        storedEditID = -1L;
	                                    }
	                                    h0_2.closeCursor(cursor);
	                                }
	                                catch (Exception exception) {
	                                    exception.printStackTrace();
	                                }
	                                lastEditID = -1L;
	                                fetch:
	                                if (storedEditID > 0L) {
	                                    // The request body is {"since_item_edit_id": n} with the
	                                    // stored id; a JSON failure skips the fetch and so ends
	                                    // the loop.
	                                    JSONObject postObject = new JSONObject();
	                                    try {
	                                        postObject.put("since_item_edit_id", storedEditID);
	                                    }
	                                    catch (JSONException jSONException) {
	                                        jSONException.printStackTrace();
	                                        break fetch;
	                                    }
	                                    String updatesSince = AppPrefs.postJson("https://www.service.example/api/updates_since", postObject);
	                                    // A null or empty reply, a failed parse or an empty dirty
	                                    // list all leave lastEditID at -1 and end the loop.
	                                    if (updatesSince != null && updatesSince.length() > 0) {
	                                        UpdateInfoList data = new UpdateInfoList();
	                                        if (ObnerixDotAppUtil.FillUpdateInfo(updatesSince, data) && data.dirtyList.size() != 0) {
	                                            AbstractDatabaseHelper updatedDatabase = EncyclopediaDatabase.getInstance();
	                                            ArrayList<String> operations = new ArrayList<>();
	                                            // A deleted entry is tested first, so it wins over
	                                            // metaDirty; an entry that is neither is ignored.
	                                            for (UpdateInfoList.DirtyObject dirtyObject : data.dirtyList) {
	                                                if (dirtyObject.deleted) {
	                                                    int itemID = dirtyObject.itemID;
	                                                    ArrayList<String> deleteStatements = new ArrayList<>();
	                                                    // itemID is an int, so each statement contains only
	                                                    // a number; all ten tables are purged for the item.
	                                                    deleteStatements.add("DELETE FROM items WHERE id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM game_specific WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM images_items WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM manuals_items WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM item_developers WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM item_publishers WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM item_genres WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM items_titles WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM overviews WHERE item_id = " + itemID);
	                                                    deleteStatements.add("DELETE FROM upcs WHERE item_id = " + itemID);
	                                                    operations.addAll(deleteStatements);
	                                                    // The item's dirty mark is removed at once through
	                                                    // the dirty-items helper, apart from the
	                                                    // encyclopedia transaction below.
	                                                    String s = String.format(Locale.US, "DELETE FROM dirty_items WHERE item_id = %d", Integer.valueOf(dirtyObject.itemID));
	                                                    SQLiteDatabase writableDatabase = abstractDatabaseHelper.getWritableDatabase();
	                                                    writableDatabase.execSQL(s);
	                                                    writableDatabase.close();
	                                                } else if (dirtyObject.metaDirty) {
	                                                    int itemID = dirtyObject.itemID;
	                                                    // Marks the item with meta_dirty = 1, which the
	                                                    // query after this loop selects for a full refetch.
	                                                    String s = String.format(Locale.US, "INSERT OR REPLACE INTO dirty_items (item_id, meta_dirty) VALUES(%d, %d)", Integer.valueOf(itemID), Integer.valueOf(1));
	                                                    SQLiteDatabase writableDatabase = abstractDatabaseHelper.getWritableDatabase();
	                                                    writableDatabase.execSQL(s);
	                                                    writableDatabase.close();
	                                                }
	                                            }
	                                            if (operations.size() > 0) {
	                                                // All deletes for the page go to
	                                                // executeInTransaction in one call; a page with no
	                                                // deleted entries skips it.
	                                                updatedDatabase.executeInTransaction(operations);
	                                            }
	                                            // The page result is recorded only with a positive
	                                            // last edit id, on this thread, so the next pass reads
	                                            // it. hasMore decides whether another pass follows.
	                                            if (data.dirtyList.size() > 0 && data.lastEditID > 0L) {
	                                                new PayloadAction(updatedDatabase, 15, data).run();
	                                                if (data.hasMore) {
	                                                    lastEditID = data.lastEditID;
	                                                }
	                                            }
	                                        }
	                                    }
	                                }
	                                // Status is reported only when another pass follows; the text,
	                                // and zeroed byte counters, go out through
	                                // sendUpdateBroadcast.
	                                if (lastEditID > 0L) {
	                                    StringBuilder statusBuilder = new StringBuilder("Fetching service.example dirty list");
	                                    // The dot count cycles 0 to 3 with passCount. Example: passCount = 5
	                                    // shows one dot.
	                                    for (int j = 0; j < passCount % 4; ++j) {
	                                        statusBuilder.append(".");
	                                    }
	                                    databaseDownloader.statusText = statusBuilder.toString();
	                                    databaseDownloader.downloadedBytes = 0L;
	                                    databaseDownloader.totalBytes = 0L;
	                                    databaseDownloader.sendUpdateBroadcast();
	                                }
	                                // Counts every pass, so the first status, shown after pass 0,
	                                // has no dots.
	                                passCount++;
	                            } while (lastEditID > 0L);
	                            // Selects every item marked meta_dirty, including marks left by
	                            // earlier runs and the ones just written.
	                            SQLiteDatabase readableDatabase = abstractDatabaseHelper.getReadableDatabase();
	                            Cursor cursor = null;
	                            Cursor queryCursor = readableDatabase.rawQuery("SELECT item_id FROM dirty_items WHERE meta_dirty = 1", null);
	                            // A cursor with no rows is closed here and null is passed on; the
	                            // null check on arrn below decides whether any refetch happens.
	                            if (queryCursor != null && queryCursor.moveToFirst()) {
	                                cursor = queryCursor;
	                            } else {
	                                h0_2.closeCursor(queryCursor);
	                            }
	                            int[] arrn = AppVersionHelper.cursorToIntArray(cursor);
	                            h0_2.closeCursor(cursor);
	                            readableDatabase.close();
	                            if (arrn != null) {
	                                int length = arrn.length;
	                                // Dirty items are requested in pages of 20
	                                int pageCount = length / 20;
	                                // Rounds up: 45 ids give 2 full pages plus 1, so pageCount is
	                                // 3, and the loop sends pages of 20, 20 and 5.
	                                if (length % 20 != 0) {
	                                    pageCount++;
	                                }
	                                ArrayList<Integer> pageIds = new ArrayList<>();
	                                int page = 0;
	                                for (int i = 0; i < arrn.length; ++i) {
	                                    pageIds.add(Integer.valueOf(arrn[i]));
	                                    // A page is sent once it holds 20 ids, or at the last id,
	                                    // which sends the shorter final page.
	                                    if (pageIds.size() >= 20 || i == arrn.length - 1) {
	                                        DirtyItemsDatabaseHelper dirtyItemsDatabase = databaseDownloader.dbHelper;
	                                        ++page;
	                                        // The request body is {"item_ids": [...]} with up to
	                                        // 20 ids; a JSON failure skips only this page.
	                                        JSONObject postObject = new JSONObject();
	                                        request: {
	                                            try {
	                                                JSONArray jSONArray = new JSONArray();
	                                                for (Integer id : pageIds) {
	                                                    jSONArray.put(id.intValue());
	                                                }
	                                                postObject.put("item_ids", jSONArray);
	                                            }
	                                            catch (JSONException jSONException) {
	                                                jSONException.printStackTrace();
	                                                break request;
	                                            }
	                                            String updatesItems = AppPrefs.postJson("https://www.service.example/api/updates_items", postObject);
	                                            // A null or empty reply, a parse exception or a null
	                                            // record list skip just this page; later pages are
	                                            // still requested.
	                                            if (updatesItems != null && updatesItems.length() > 0) {
	                                                try {
	                                                    List<FullItemRecord> records = ObnerixDotAppUtil.FillItemsInfo(updatesItems);
	                                                    if (records != null) {
	                                                        // The byte counters are reused as page counters, so
	                                                        // the second of three pages shows "(2/3)" with 2 of
	                                                        // 3.
	                                                        databaseDownloader.statusText = String.format(Locale.US, "New service.example data: (%d/%d)",
	                                                                Integer.valueOf(page), Integer.valueOf(pageCount));
	                                                        databaseDownloader.downloadedBytes = page;
	                                                        databaseDownloader.totalBytes = pageCount;
	                                                        databaseDownloader.sendUpdateBroadcast();
	                                                        ArrayList<String> statements = new ArrayList<>();
	                                                        EncyclopediaDatabase encyclopediaDatabase = EncyclopediaDatabase.getInstance();
	                                                        for (FullItemRecord record : records) {
	                                                            // Insert statements are built on this thread, but
	                                                            // BackgroundTask is posted to the handler, so the
	                                                            // writes run there while this loop requests the next
	                                                            // page.
	                                                            statements.addAll(EncyclopediaDatabase.buildInsertStatements(record));
	                                                        }
	                                                        handler.post(new BackgroundTask(encyclopediaDatabase, statements, records, dirtyItemsDatabase, 1));
	                                                    }
	                                                }
	                                                catch (Exception exception) {
	                                                    exception.printStackTrace();
	                                                }
	                                            }
	                                        }
	                                        // Runs after every send, including a failed one, so
	                                        // ids never carry over into the next page.
	                                        pageIds.clear();
	                                    }
	                                }
	                                // The data-updated notification is posted only when at least
	                                // one marked id was found.
	                                databaseDownloader.sendUpdateBroadcast();
	                                if (length > 0) {
	                                    handler.post(() -> AppVersionHelper.notifyDataUpdated(context));
	                                }
	                            }
	                            // Page failures do not fail the step, so step 3 succeeds once it
	                            // gets past the wait.
	                            success = true;
	                            break;
	                        }
	                        default:
	                            success = false;
	                            break;
	                    }
	                    if (!success) {
	                        break;
	                    }
	                }
	                // Runs whether every step succeeded or the loop stopped early, so listeners
	                // always get a final broadcast and END_UPDATING_MESSAGE.
	                DatabaseDownloader databaseDownloader = (DatabaseDownloader) this.payload;
	                databaseDownloader.sendUpdateBroadcast();
	                Intent intent = new Intent("END_UPDATING_MESSAGE");
	                // Posted behind every task queued during the sync, so the end message follows
	                // the reloads and writes posted earlier.
	                databaseDownloader.handler.post(() -> AppVersionHelper.sendLocalBroadcast(databaseDownloader.context, intent));
	                new Handler(Looper.getMainLooper()).post(new androidx.activity.DeferredAction(this, 12));
	                return;
	            }
	        }
	}

	/**
	 * Kind 2 passes no Runnable to Thread, so all its work is the sync branch of run.
	 */
	public UpdateThread(DatabaseDownloader updateThread) {
		super();
		kind = 2;
		payload = updateThread;
	}

	/**
	 * Kind 1; run reads the raw map as String keys and values when it builds the ping parameters.
	 */
	public UpdateThread(HashMap mHashMap) {
		super();
		kind = 1;
		payload = mHashMap;
	}

	/**
	 * Kind 0; the Runnable goes to Thread so that super.run runs it, and the factory is kept only
	 * as payload.
	 */
	public UpdateThread(PriorityThreadFactory postCommitTask, Runnable postCommitTask12) {
		super(postCommitTask12);
		this.kind = 0;
		this.payload = postCommitTask;
	}

}
