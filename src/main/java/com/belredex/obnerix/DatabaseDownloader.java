/*
 * Fetches a zipped database into app storage, extracts it there, then posts a BackgroundTask to
 * the main looper to handle the extracted file. Byte progress arrives through onProgress(). Each
 * status or progress change sends an UPDATE_CYCLE_CHANGED_MESSAGE broadcast, after which
 * getStatusText() gives the label with a percentage.
 */
package com.belredex.obnerix;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.d_2;

import app.ui.VersionInfo;

import com.belredex.obnerix.database.DirtyItemsDatabaseHelper;
import com.belredex.obnerix.util.NetworkListener;
import com.belredex.obnerix.util.WifiReceiver;

import helpers.AppVersionHelper;
import storage.AppStorage;
import transport.scheduling.BackgroundTask;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DatabaseDownloader implements NetworkListener, ProgressListener {
    public static DatabaseDownloader instance;
    public VersionInfo listener;

    /**
     * Sent after every status reset and every progress update, so receivers can re-read
     * getStatusText().
     */
    public final void sendUpdateBroadcast() {
        Intent intent = new Intent("UPDATE_CYCLE_CHANGED_MESSAGE");
        AppVersionHelper.sendBroadcast(context, intent);
    }

    /**
     * Bound to the main looper; both BackgroundTask variants are posted through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final DirtyItemsDatabaseHelper dbHelper;
    /**
     * Set to true just before the non-backup BackgroundTask is posted.
     */
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public long downloadedBytes = 0;
    public long totalBytes = 0;
    public String statusText = "";
    public boolean stopped = false;

    public DatabaseDownloader(Context context) {

        this.context = context;
        this.dbHelper = new DirtyItemsDatabaseHelper(context);
        // Registers this instance in WifiReceiver.listeners.
        WifiReceiver.listeners.add(this);
    }

    @Override
    public final void onProgress(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        sendUpdateBroadcast();
    }

    // Appends the download percentage once the total size is known
    public final String getStatusText() {
        // When only downloadedBytes is known, the label is returned with no percentage.
        if (totalBytes > 0 || downloadedBytes > 0) {
            String text = statusText;
            if (totalBytes > 0.0f)
                text = d_2.newStringBuilder(text).append(String.format(Locale.US, " %.01f%%", (float) Math.min(downloadedBytes, totalBytes) * 100.0 / (float) totalBytes)).toString();
            return text;
        }
        return statusText;
    }

    /**
     * Downloads url/database.zip into app storage, extracts it there and removes the zip. Returns
     * false when the download or the extraction fails.
     */
    public final boolean downloadDatabase(String database, String url, String zipHash, String statusText, DatabaseDownloader dbListener, boolean backup) {
        // Each phase resets both counters, so the percentage starts again from zero when
        // extraction begins.
        this.statusText = "Downloading ".concat(statusText);
        downloadedBytes = 0;
        totalBytes = 0;
        sendUpdateBroadcast();
        // For database "games.db" the file games.db.zip is fetched from url + "/games.db.zip" and
        // saved in AppStorage.getDirectory().
        String dataFile = database + ".zip";
        String dataUrl = url + "/" + dataFile;
        String dbFile = AppStorage.getDirectory() + "/" + dataFile;
        boolean downloaded = AppPrefs.download(dataUrl, AppStorage.getDirectory(), dataFile, dbListener);
        boolean result = false;
        if (downloaded) {
            this.statusText = "Extracting ".concat(statusText);
            downloadedBytes = 0;
            totalBytes = 0;
            sendUpdateBroadcast();
            String extractDirectory = AppStorage.getDirectory();
            result = AppVersionHelper.extract(dbFile, extractDirectory, dbListener);
            // The zip is deleted right after extraction, whether or not extraction succeeded.
            new File(dbFile).delete();
            String extractedDbFile = extractDirectory + "/" + database;
            if (result) {
                if (backup) {
                    // The backup task also gets a name made by replacing ".db", so games.db
                    // becomes games_previous.db.
                    handler.post(new BackgroundTask(zipHash, database.replace(".db", "_previous.db"), extractedDbFile, database, 2));
                } else {
                    busy.set(true);
                    handler.post(new BackgroundTask(this, extractedDbFile, zipHash, database, 3));
                }

            }
        }
        // Runs on every path, so the zip is also removed when extraction was skipped.
        File file = new File(dbFile);
        if (file.exists())
            file.delete();
        // True only if both the download and the extraction succeeded; the posted task runs later
        // and does not change this value.
        return result;
    }
}
