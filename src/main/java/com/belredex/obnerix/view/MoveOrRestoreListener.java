/*
 * onClick is the only behaviour, and it reads everything from the five final fields fixed at
 * construction. The list modes walk the selection and retype each record in the shared
 * OwnershipDatabase.instance. They then refresh one list, run the optional completion callback and
 * send a change notice. The restore mode reads the picked file through the content resolver and
 * unpacks it into AppStorage's directory. It then swaps the database, refreshes the app and
 * reloads preferences, in that order. It ends with either a failure dialog or the data-changed
 * flag.
 */
package com.belredex.obnerix.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import app.listeners.PickerCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.ApplicationLifecycle;
import helpers.AppVersionHelper;
import dialogs.AlertDialogBuilder;
import storage.AppStorage;
import ownership.OwnershipUpdater;
import common.CompletionCallback;
import params.ItemParamsFactory;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

/**
 * One listener serves three dialogs, chosen by mode. Mode 0 marks the selected items for sale,
 * mode 1 marks them owned, and any other mode restores a backup. The types of first to fourth
 * depend on mode, and a mismatch fails at the casts.
 */
public final class MoveOrRestoreListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * In modes 0 and 1, first must be a Set of ItemIDStruct, second a Context, and third a
     * CompletionCallback or null. In the restore mode they must be an Activity, a ContentResolver
     * and a Uri.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Typed Serializable but only ever assigned the constructor's String. In the restore mode it
     * is the picked file's display name.
     */
    public final Serializable fourth;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                Set selectedItems = (Set) first;
                Context context = (Context) second;
                CompletionCallback completionCallback = (CompletionCallback) third;
                // fourth can only be set from a String, so in modes 0 and 1 it must be null for
                // this cast to succeed.
                PickerCallback selectedItemListener = (PickerCallback) fourth;
                // Each element is cast to ItemIDStruct as it is reached. A foreign element
                // therefore throws partway through, after earlier items have already been retyped.
                Iterator iterator = selectedItems.iterator();

                while (iterator.hasNext()) {
                    ItemIDStruct itemObj = (ItemIDStruct) iterator.next();
                    // Items without an ownership id have no record to change and are skipped
                    // silently.
                    if (itemObj.hasOwnershipId()) {
                        OwnershipDatabase db = OwnershipDatabase.instance;
                        OwnershipUpdater.setRecordType(itemObj.ownershipId, db, UserRecordTypes.ForSale);
                        // The data-changed flag is set once per valid item. An empty or
                        // all-invalid set leaves it untouched but still refreshes and completes.
                        AppVersionHelper.markDataChanged(context);
                    }
                }

                // Refreshed even when no item was changed.
                AppVersionHelper.refreshList(context, ObnerixEnums.CommonListViewTypes.ForSale);

                // Completion runs before the change notification in both list modes, and neither
                // list mode dismisses the dialog here.
                if(completionCallback != null)
                    completionCallback.onComplete();

                // The notice is built from the whole selection set, not just the items that were
                // retyped.
                if(selectedItemListener != null)
                    PickerCallback.notifyItemsChanged(context, AppVersionHelper.collectIds(selectedItems));
                return;
            // Reuses the variables declared in case 0, which are in scope for the whole switch. It
            // differs only in the Owned record type and the Collection list refreshed.
            case 1:
                selectedItems = (Set)first;
                context = (Context)second;
                completionCallback = (CompletionCallback)third;
                selectedItemListener = (PickerCallback)fourth;
                iterator = selectedItems.iterator();

                while(iterator.hasNext()) {
                    ItemIDStruct itemObj = (ItemIDStruct)iterator.next();
                    if(itemObj.hasOwnershipId()) {
                        OwnershipDatabase db = OwnershipDatabase.instance;
                        OwnershipUpdater.setRecordType(itemObj.ownershipId, db, UserRecordTypes.Owned);
                        AppVersionHelper.markDataChanged(context);
                    }
                }

                AppVersionHelper.refreshList(context, ObnerixEnums.CommonListViewTypes.Collection);

                if(completionCallback != null)
                    completionCallback.onComplete();

                if(selectedItemListener != null)
                    PickerCallback.notifyItemsChanged(context, AppVersionHelper.collectIds(selectedItems));
                return;
            default:
                // These casts run before the try block. A wrong field type therefore escapes
                // onClick without showing the failure dialog or dismissing.
                Activity act = (Activity)first;
                ContentResolver cr = (ContentResolver)second;
                Uri uri = (Uri)third;
                String displayName = (String)fourth;
                // Stays false unless every restore step completes. Any exception in the try block
                // is caught below and ends at the failure dialog, including a null displayName
                // failing at length().
                boolean success = false;

                try {
                    // Only names ending in ".ged" (in any case) are restored, and anything else
                    // falls through to the failure dialog. The length check keeps substring from
                    // throwing on names shorter than 4 characters.
                    boolean isBackup = displayName.length() >= 4 && displayName.substring(displayName.length() - 4).compareToIgnoreCase(".ged") == 0 ? true : false;
                    if (isBackup) {
                        InputStream dbFileStream = cr.openInputStream(uri);
                        // The archive is unpacked into the working directory, and it must yield
                        // ownership_database.db there for the swap below.
                        boolean inputStreamUtilsResult = AppVersionHelper.extractArchive(dbFileStream, AppStorage.getDirectory());
                        // A false result changes no database and leaves success false, so the
                        // failure dialog follows.
                        if (inputStreamUtilsResult) {
                            String dirPath = AppStorage.getDirectory();
                            OwnershipDatabase currDbRef = OwnershipDatabase.instance;
                            String newDbFilePath = AppStorage.joinPath(dirPath, "ownership_database.db");
                            // The extracted file is deleted after the swap. The app refresh and
                            // prefs reload come afterwards so that they read the restored data.
                            OwnershipDatabase.instance.replaceWithDatabase(newDbFilePath);
                            File dbFileHandle = new File(newDbFilePath);
                            dbFileHandle.delete();
                            ApplicationLifecycle.instance.refresh(act, false);

                            AppPrefs.reload();

                            success = true;
                        }
                    }
                } catch (Exception ex) {
                    // The exception goes both to the app's own reporter and to Crashlytics. It
                    // then falls through to the failure dialog, because success is still false.
                    ItemParamsFactory.reportError(ex, act);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

                if (!success) {
                    AlertDialogBuilder failureDialog = new AlertDialogBuilder(act);
                    failureDialog.setTitle("Restore point failed!");
                    failureDialog.setMessage("File was unable to be loaded from this location. Try opening it from a different source (email, etc...). You might need to use Xplore app. Please check help section for more details!");
                    failureDialog.show();
                } else {
                    // The data-changed flag is set only after a complete restore.
                    AppVersionHelper.markDataChanged(act);
                }
                // Dismissed after either outcome.
                dialog.dismiss();
        }
    }

    /**
     * mode selects the dialog; first to fourth are stored as given.
     */
    public MoveOrRestoreListener(Object first, Object second, Object third, String fourth, int mode) {
        super();
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

}
