/*
 * Runs a CSV export of the collection off the main thread, then offers the file for sharing. run
 * creates the export folder and opens a writer on a file named after today's date. If any of the
 * three record types is selected, it writes a header row and then, for each distinct platform id
 * in the ownership table, one RatingHelper.exportItemsCsv call per selected type, reporting
 * progress per platform. After closing the writer it shares the file as text/plain, dismisses the
 * progress dialog and posts an ActivityTask to the UI thread.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;

import com.google.android.material.internal.h0_2;
import com.google.android.play.core.assetpacks.o1_2;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import app.rating.RatingHelper;
import backup.BackupNotifier;
import uiactions.ActivityTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public final class CsvExportThread extends Thread {

    public static final int DEFAULT_FLAG;
    public final Activity activity;
    public final boolean includeOwned;
    public final boolean includeForSale;
    public final boolean includeWishlist;
    public final o1_2 progress;

    public CsvExportThread(Activity activity, boolean includeOwned, boolean includeForSale, boolean includeWishlist,
                           o1_2 progress) {
        this.activity = activity;
        this.includeOwned = includeOwned;
        this.includeForSale = includeForSale;
        this.includeWishlist = includeWishlist;
        this.progress = progress;
    }

    @Override
    public final void run()
    {
        var database = OwnershipDatabase.instance;

        // The pattern gives a two-digit month and day and a four-digit year joined by underscores,
        // so the file name ends in <MM>_<dd>_<yyyy>_ge_collection.csv inside the export folder.
        final String dateString = DateFormat.format("MM_dd_yyyy", new Date()).toString();

        String path = storage.AppStorage.getExportDir() + "/" + dateString + "_ge_collection";
        path = androidx.activity.d_2.concat(path, ".csv");

        // The folder is made before the FileWriter opens, because opening a file in a missing
        // folder throws.
        File file = new File(storage.AppStorage.getExportDir());
        if(!file.isDirectory()) {
            file.mkdirs();
        }

        file = new File(path);

        FileWriter writer = null;
        // If opening fails, writer stays null: nothing is written or shared, but the dialog is
        // still dismissed and the UI task still runs.
        try {
            writer = new FileWriter(path);
        } catch(IOException exception) {
            exception.printStackTrace();
        }

        final Activity activity = this.activity;
        o1_2 progress = this.progress;


        if(writer != null) {
            RatingHelper ratingHelper = new RatingHelper(database);

            boolean includeOwned = this.includeOwned;
            boolean includeForSale = this.includeForSale;
            boolean includeWishlist = this.includeWishlist;

            // With no type selected the header is skipped, yet the empty file is still closed and
            // shared below.
            if(includeOwned || includeForSale || includeWishlist) {

                try {
                    writer.append("Platform,Category,UserRecordType,Title,Country,ReleaseType,Publisher,Developer,CreatedAt,Ownership,PriceLoose,PriceCIB,PriceNew,YourPrice,PricePaid,ItemCondition,BoxCondition,ManualCondition,Beat,PlayedCompletion,Notes,Tags");
                    writer.append("\n");
                } catch (IOException exception) {
                    exception.printStackTrace();
                }

                final OwnershipDatabase db = (OwnershipDatabase)ratingHelper.primary;

                // The query yields one distinct platform id per row, which become the Integer list
                // looped over below.
                ArrayList platformsList = h0_2.readIntColumn(db.rawQuery("SELECT DISTINCT platform_id from ownership"));

                ArrayList<Integer> list = platformsList;

                int platformsDone = 0;

                // Rows are grouped by platform, and within a platform by owned, then for sale,
                // then wishlist.
                for (final Integer platformId : list) {
                    if (includeOwned) {
                        ratingHelper.exportItemsCsv(writer, platformId, UserRecordTypes.Owned);
                    }

                    if (includeForSale) {
                        ratingHelper.exportItemsCsv(writer, platformId, UserRecordTypes.ForSale);
                    }

                    if (includeWishlist) {
                        ratingHelper.exportItemsCsv(writer, platformId, UserRecordTypes.Wishlist);
                    }

                    // Progress is reported before the count is raised. With three platforms the
                    // loop reports 0, 1 and 2 of 3, and the call after the loop reports 3 of 3.
                    if(progress != null) {
                        progress.setProgress(platformsDone, list.size());
                        platformsDone += 1;
                    }
                }

                if(progress != null) {
                    progress.setProgress(platformsDone, list.size());
                }
            }

            // The writer is flushed and closed before sharing so the shared file holds every row.
            try {
                writer.flush();
                writer.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }

            BackupNotifier.shareFile(activity, FileProvider.getUriForFile(activity, file), "text/plain", "Choose method for sharing CSV file");
        }

        // dismiss progress dialog
        if (progress != null && ((ProgressDialog) progress.target).isShowing()) {
            ((ProgressDialog) progress.target).dismiss();
        }
        activity.runOnUiThread(new ActivityTask(activity, 1));
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
