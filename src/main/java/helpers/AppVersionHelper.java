/*
 * Gathers stateless static helpers used across the app. The update helpers all send intents
 * through ViewBroadcasts, and intentFilter lists every action they can send, so a receiver built
 * from it hears all of them. Adding records either moves wishlisted records straight to the
 * collection or opens the batch confirmation screen. The zip helpers unpack an archive into a
 * directory while keeping every entry inside it.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.ProgressListener;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.items.BatchConfirmationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.google.android.play.core.assetpacks.l0_2;

import common.CompletionCallback;
import models.OwnershipInfo;
import ownership.OwnershipUpdater;
import messaging.ViewBroadcasts;

/**
 * App-wide helpers: the app version, screen size, the data-changed broadcasts and their filter,
 * cursor/id conversions and zip extraction.
 */
public final class AppVersionHelper {

    /**
     * Any failure, such as the package not being found, and a null versionName both give ""
     * instead of an exception.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Makes sure the price database is open before it is attached. */
    public static void refresh() {
        // Called only for its side effect: getInstance creates and opens the database on first
        // use.
        GameDatabase.getInstance();
    }

    public static boolean isLargeScreen(Context context) {
        // The mask keeps just the screen size bits; since the size constants rise with size, both
        // large and extra-large screens count.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        // Tablet detection is the same test as a large screen.
        return isLargeScreen(context);
    }

    // ---- broadcasts ----

    public static void sendLocalBroadcast(Context context, Intent intent) {
        // sendLocalBroadcast and sendBroadcast both go through ViewBroadcasts.send, so the two
        // behave the same.
        ViewBroadcasts.send(context, intent);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        ViewBroadcasts.send(context, intent);
    }

    public static void notifyDataUpdated(Context context) {
        sendLocalBroadcast(context, new Intent("DATA_UPDATED_MESSAGE"));
    }

    public static void markDataChanged(Context context) {
        // markDataChanged, onRestored and notifyChanged are all the same DATA_UPDATED_MESSAGE
        // broadcast.
        notifyDataUpdated(context);
    }

    public static void onRestored(Context context) {
        notifyDataUpdated(context);
    }

    public static void notifyChanged(Context context) {
        notifyDataUpdated(context);
    }

    /** Settings that change only how rows are drawn: lists redraw in place. */
    public static void notifySettingsChanged(Context context) {
        sendLocalBroadcast(context, new Intent("CURRENCY_CHANGED_MESSAGE"));
    }

    /** Tells the lists of the given type (and the reports) that their records changed. */
    public static void refreshList(Context context, ObnerixEnums.CommonListViewTypes listType) {
        // Types other than the three below keep the generic action; for example ForSale sends
        // SELL_TRADE_UPDATED_MESSAGE and then REPORT_UPDATED_MESSAGE, so every call sends exactly
        // two broadcasts.
        String action = "DATA_UPDATED_MESSAGE";
        if (listType == ObnerixEnums.CommonListViewTypes.Collection) {
            action = "OWNED_UPDATED_MESSAGE";
        } else if (listType == ObnerixEnums.CommonListViewTypes.ForSale) {
            action = "SELL_TRADE_UPDATED_MESSAGE";
        } else if (listType == ObnerixEnums.CommonListViewTypes.Wishlist) {
            action = "WISHLIST_UPDATED_MESSAGE";
        }
        sendLocalBroadcast(context, new Intent(action));
        sendLocalBroadcast(context, new Intent("REPORT_UPDATED_MESSAGE"));
    }

    public static void broadcastListUpdate(Context context, ObnerixEnums.CommonListViewTypes listType) {
        refreshList(context, listType);
    }

    /** Every data action the lists, reports and screens listen for. */
    public static IntentFilter intentFilter() {
        // Built fresh on every call. An action sent elsewhere but missing here is not heard by
        // receivers that use this filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DATA_UPDATED_MESSAGE");
        filter.addAction("OWNED_UPDATED_MESSAGE");
        filter.addAction("SELL_TRADE_UPDATED_MESSAGE");
        filter.addAction("WISHLIST_UPDATED_MESSAGE");
        filter.addAction("REPORT_UPDATED_MESSAGE");
        filter.addAction("GAMESDB_UPDATED_MESSAGE");
        filter.addAction("PRICE_DATA_UPDATED_MESSAGE");
        filter.addAction("CURRENCY_CHANGED_MESSAGE");
        filter.addAction("END_UPDATING_MESSAGE");
        return filter;
    }

    public static IntentFilter buildIntentFilter() {
        return intentFilter();
    }

    public static IntentFilter createIntentFilter() {
        return intentFilter();
    }

    public static IntentFilter createFilter() {
        return intentFilter();
    }

    public static IntentFilter getUpdateFilter() {
        return intentFilter();
    }

    // ---- records ----

    /**
     * Adds the selected items as records of the given type: they go through the batch
     * confirmation screen, which writes them and broadcasts the change.
     */
    public static void addItems(Context context, Set items, CompletionCallback callback,
                                UserRecordTypes recordType, DBTypes dbType) {
        // "Add to collection" in the wishlist list comes with the wishlist type: those records
        // move to the collection.
        if (recordType == UserRecordTypes.Wishlist && allWishlisted(items)) {
            for (Object o : items) {
                // Changes the existing ownership record's type in place instead of adding a new
                // record.
                OwnershipUpdater.setRecordType(((ItemIDStruct) o).ownershipId, OwnershipDatabase.instance, UserRecordTypes.Owned);
            }
            // Both lists are told, because the records leave one list and join the other; each
            // call also sends REPORT_UPDATED_MESSAGE, so reports hear it twice.
            refreshList(context, ObnerixEnums.CommonListViewTypes.Collection);
            refreshList(context, ObnerixEnums.CommonListViewTypes.Wishlist);
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // An empty set gives no ids, so no screen opens, but the callback below still runs.
        ArrayList<Integer> ids = collectIds(items);
        if (!ids.isEmpty()) {
            Intent intent = BatchConfirmationView.createIntent(context, ids, recordType, dbType);
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Runs as soon as the screen is launched, before the confirmation screen has written
        // anything.
        if (callback != null) {
            callback.onComplete();
        }
    }

    static boolean allWishlisted(Set items) {
        // Empty counts as not wishlisted, so an empty selection never takes the move-to-collection
        // path.
        if (items.isEmpty()) {
            return false;
        }
        for (Object o : items) {
            ItemIDStruct item = (ItemIDStruct) o;
            // One item without an ownership id sends the whole set to the confirmation path.
            if (!item.hasOwnershipId()) {
                return false;
            }
            OwnershipInfo info = l0_2.getOwnership(OwnershipDatabase.instance, item.ownershipId);
            // A missing record, or one of any other type, also sends the whole set to the
            // confirmation path.
            if (info == null || info.userRecordType != UserRecordTypes.Wishlist) {
                return false;
            }
        }
        return true;
    }

    /** Writes the items as records of the given type at once (a release added to the wishlist). */
    public static void updateRecords(Context context, Set items, CompletionCallback callback,
                                     UserRecordTypes recordType, DBTypes dbType) {
        for (Object o : items) {
            // Adds one record per item id with the given type and four zero values.
            app.listeners.ConfirmAddListener.addRecord(((ItemIDStruct) o).itemId, recordType, 0, 0, 0, 0);
        }
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         android.content.DialogInterface.OnClickListener onYes) {
        dialogs.AlertDialogBuilder builder = new dialogs.AlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Only the Yes button has an action; No is given no listener.
        builder.setPositiveButton("Yes", onYes);
        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * Ids come out in the set's iteration order; two structs with the same item id give that id
     * twice.
     */
    public static ArrayList<Integer> collectIds(Set items) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object o : items) {
            ids.add(((ItemIDStruct) o).itemId);
        }
        return ids;
    }

    public static ArrayList<ItemIDStruct> toItemList(Set items) {
        ArrayList<ItemIDStruct> list = new ArrayList<>();
        for (Object o : items) {
            list.add((ItemIDStruct) o);
        }
        return list;
    }

    /** Column 0 of every row (the cursor comes positioned on its first row, or null); closes it. */
    public static int[] cursorToIntArray(Cursor cursor) {
        // A null cursor gives an empty array.
        if (cursor == null) {
            return new int[0];
        }
        // Sized from getCount, and moveToFirst rewinds the cursor, so rows are read from the first
        // one whatever the starting position.
        int[] values = new int[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                values[i++] = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        // Closed on every non-null path that reaches here, including a cursor with no rows.
        cursor.close();
        return values;
    }

    public static int[] toIntArray(Cursor cursor) {
        return cursorToIntArray(cursor);
    }

    // ---- zip ----

    public static boolean extract(String zipPath, String directory, ProgressListener listener) {
        // total is the compressed file size while progress counts unpacked bytes, so for a 10 MB
        // zip holding 25 MB the reported value stops at 10 MB.
        File zip = new File(zipPath);
        try (InputStream in = new FileInputStream(zip)) {
            return unzip(in, directory, listener, zip.length());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean extractArchive(InputStream in, String directory) {
        try {
            // No listener and a total of 0, so no progress is reported.
            return unzip(in, directory, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static boolean unzip(InputStream in, String directory, ProgressListener listener, long total) throws IOException {
        File dir = new File(directory);
        dir.mkdirs();
        // The trailing separator makes the prefix test exact: an entry resolving to "/data/out2/x"
        // does not match the root "/data/out/".
        String root = dir.getCanonicalPath() + File.separator;
        long done = 0;
        byte[] buffer = new byte[65536];
        boolean extracted = false;
        try (ZipInputStream zis = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose path resolves outside the directory, such as "../x", ends
                // extraction with false; files written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because an archive may list files without separate
                // directory entries.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read returns -1 at the end of the current entry, which ends the loop.
                    while ((n = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                        done += n;
                    }
                }
                // Set only after a file has been written, so an archive holding only directories
                // returns false.
                extracted = true;
                if (listener != null) {
                    // Reported once per file, with done clamped so it never exceeds total.
                    listener.onProgress(Math.min(done, total), total);
                }
            }
        }
        return extracted;
    }
}
