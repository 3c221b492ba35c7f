/*
 * Groups the app's backup and sharing helpers around the ownership database file. A restore point
 * is a zip holding one entry, ownership_database.db, written on a worker thread and then offered
 * through a share chooser. The reminder dialog and each successful backup record the current time
 * under backupNotification. Auto backups are listed newest first, and picking one hands its path
 * to DialogClickHandler after a confirmation. The class also stores paid prices in cents, looks up
 * currency locales and holds the static appContext that AppContext reads.
 */
package backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;

import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.util.Country;
import com.belredex.obnerix.util.DialogClickHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import dialogs.AlertDialogBuilder;
import storage.AppStorage;
import tasks.AsyncResult;

/**
 * Backups and sharing: the backup reminder, restore points (a .ged zip holding
 * ownership_database.db), the auto-backup list, share intents, the paid-price rows and the
 * currency locales. Also holds the context that carries the chosen language.
 */
public final class BackupNotifier {
    /**
     * Static and never assigned in this class; AppContext.get returns it when non-null and
     * AppSettings.context otherwise.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /** Shows the backup reminder and remembers when it was shown. */
    public static void show(Activity activity, String message, DialogInterface.OnClickListener onLater) {
        // The time is stored when the reminder is shown, so choosing Not now still counts as a
        // reminder.
        AppPrefs.getPrefs().edit().putLong("backupNotification", System.currentTimeMillis()).apply();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle("Backup");
        builder.setMessage(message);
        // No completion callback is passed, so nothing runs after the backup's result dialog or
        // share chooser.
        builder.setPositiveButton("Backup now", (dialog, which) -> startBackup(activity, null));
        builder.setNegativeButton("Not now", onLater);
        builder.show();
    }

    /** Writes a restore point into the export directory and offers to share it. */
    public static void startBackup(Activity activity, Runnable done) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("Creating restore point");
        // Not cancelable, so the user cannot back out while the zip is being written.
        progress.setCancelable(false);
        progress.show();
        new Thread(() -> {
            // keepToday is false here, so a manual backup rewrites today's file instead of reusing
            // it.
            File file = createRestorePoint(new File(AppStorage.getExportDir()), false);
            // Dialogs and the share intent need the UI thread, so the result is posted back
            // through runOnUiThread.
            activity.runOnUiThread(() -> {
                // The isShowing check avoids dismissing a dialog that has already gone.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                if (file == null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle("Restore point failed!");
                    builder.setMessage("The restore point could not be written.");
                    builder.show();
                } else {
                    AppPrefs.getPrefs().edit().putLong("backupNotification", System.currentTimeMillis()).apply();
                    shareFile(activity, FileProvider.getUriForFile(activity, file), "application/octet-stream", "Choose method for sharing restore point");
                }
                // done runs after either outcome, success or failure.
                if (done != null) {
                    done.run();
                }
            });
        }).start();
    }

    /** Writes today's restore point into dir; keepToday leaves one that is already there. */
    public static File createRestorePoint(File dir, boolean keepToday) {
        // The file name holds the month, day and four-digit year, so there is at most one restore
        // point per day and a repeat on the same day targets the same file.
        String dateString = DateFormat.format("MM_dd_yyyy", new Date()).toString();
        dir.mkdirs();
        File out = new File(dir, dateString + "_ge_restore_point.ged");
        if (keepToday && out.exists()) {
            return out;
        }
        File db = new File(OwnershipDatabase.databaseFilePath());
        // try-with-resources closes both streams. Any exception, including a missing database
        // file, is printed and turns into a null return.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out));
             InputStream in = new FileInputStream(db)) {
            zos.putNextEntry(new ZipEntry("ownership_database.db"));
            byte[] buffer = new byte[65536];
            int n;
            // read returns -1 at the end of the stream, which stops the copy; the 64 KiB buffer
            // bounds memory use whatever the database size.
            while ((n = in.read(buffer)) > 0) {
                zos.write(buffer, 0, n);
            }
            zos.closeEntry();
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Offered on the landing page when there is no collection but auto backups exist. */
    public static void promptBackup(Activity activity) {
        showAutoBackups(activity);
    }

    /** Lists the auto backups; picking one asks before loading it (DialogClickHandler kind 1). */
    public static void showAutoBackups(Activity activity) {
        // The elements are File objects, newest first; an empty list shows a message instead of a
        // chooser.
        List backups = AutoBackups.getAutoBackups();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle("Auto Backups");
        if (backups == null || backups.isEmpty()) {
            builder.setMessage("There are no auto backups yet.");
            builder.setPositiveButton("OK", null);
            builder.show();
            return;
        }
        String[] names = new String[backups.size()];
        for (int i = 0; i < names.length; i++) {
            // Only the file name is shown, while the full path is kept for the handler.
            names[i] = new File(backups.get(i).toString()).getName();
        }
        builder.setItems(names, (dialog, which) -> {
            // which indexes the same newest-first list the names were built from.
            String path = backups.get(which).toString();
            AlertDialogBuilder confirm = new AlertDialogBuilder(activity);
            confirm.setTitle("Load auto backup?");
            confirm.setMessage("This replaces your current collection with " + names[which] + ".");
            confirm.setPositiveButton("yes", new DialogClickHandler(activity, 1, path));
            confirm.setNegativeButton("no", null);
            confirm.show();
        });
        builder.show();
    }

    /** Runs the job off the UI thread. */
    public static void run(Activity activity, Callable callable) {
        // Fire-and-forget: the callable's result is discarded and exceptions are only printed.
        new Thread(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** mimeSpec is a MIME type, or "description -> type". */
    public static void shareFile(Activity activity, Uri uri, String mimeSpec, String title) {
        // Example: "Restore point -> application/zip" yields "application/zip"; a spec without
        // "->" is used as it is.
        String mime = mimeSpec.contains("->") ? mimeSpec.substring(mimeSpec.indexOf("->") + 2).trim() : mimeSpec;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mime);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the app picked in the chooser open the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, title));
    }

    public static void startShare(Activity activity, Uri uri, String mimeSpec, String title) {
        shareFile(activity, uri, mimeSpec, title);
    }

    public static AsyncResult completed(Object value) {
        return null;
    }

    // ---- paid price (cents) ----

    public static Integer loadPaidCents(OwnershipDatabase database, long ownershipId) {
        SQLiteDatabase db = database.getReadableDatabase();
        // try-with-resources closes the cursor. The method returns null when there is no row or
        // the stored value is NULL.
        try (Cursor c = db.rawQuery("SELECT user_paid FROM user_paid WHERE ownership_id = ?",
                new String[]{String.valueOf(ownershipId)})) {
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getInt(0);
            }
        }
        return null;
    }

    public static void updatePaidCents(int cents, long ownershipId, OwnershipDatabase database) {
        ContentValues values = new ContentValues();
        values.put("ownership_id", ownershipId);
        values.put("user_paid", cents);
        // CONFLICT_REPLACE deletes any row that clashes on a uniqueness constraint before
        // inserting, so where such a constraint exists, saving again replaces the row instead of
        // failing.
        database.getWritableDatabase().insertWithOnConflict("user_paid", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ---- currency locales ----

    public static Locale getCurrencyLocale(Country country) {
        // A null country and any unlisted country both fall back to Locale.US.
        if (country == null) {
            return Locale.US;
        }
        switch (country) {
            case Canada: return Locale.CANADA;
            case Mexico: return new Locale("es", "MX");
            // Euro amounts are formatted with the German locale's separators and symbol placement.
            case Euro: return Locale.GERMANY;
            case BritishPound: return Locale.UK;
            case Australia: return new Locale("en", "AU");
            case Brazil: return new Locale("pt", "BR");
            case SouthAfrica: return new Locale("en", "ZA");
            case Chile: return new Locale("es", "CL");
            case IndianRupee: return new Locale("en", "IN");
            case Japan: return Locale.JAPAN;
            case NewZealand: return new Locale("en", "NZ");
            case Sweden: return new Locale("sv", "SE");
            case Czech: return new Locale("cs", "CZ");
            case Poland: return new Locale("pl", "PL");
            default: return Locale.US;
        }
    }

    public static Locale toLocale(Country country) {
        return getCurrencyLocale(country);
    }
}
