/*
 * Dialog-row click handler in which kind picks one of three actions, and owner, data and extra are
 * cast to different types for each. Kind 0 confirms a language by name before
 * LocaleSelectionListener applies it. Kind 1 runs an ItemAction as a bulk action on one item. Any
 * other kind adds a game to the wishlist, may offer a release notification and broadcasts the
 * change.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.browse.ItemListFragment;
import app.browse.UpcomingReleasesFragment;

import com.google.android.material.internal.w_2;
import com.belredex.obnerix.ItemAction;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.DialogClickHandler;

import dialogs.AlertDialogBuilder;
import helpers.AppVersionHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public final class DialogActionListener
implements DialogInterface.OnClickListener {
    /**
     * A kind that doesn't match the types passed in fails with ClassCastException at the casts.
     */
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object extra;

    public DialogActionListener(Object owner, Object data, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object extra = this.extra;
        Object data = this.data;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                // Confirm the chosen language before applying it
                GlobalAppSettingsView settingsView = (GlobalAppSettingsView)owner;
                ArrayList list = (ArrayList)data;
                w_2 holder = (w_2)extra;
                // which is the tapped row, so the list must line up with the dialog's rows; the
                // same index goes on to LocaleSelectionListener to look up the locale code.
                String language = (String)list.get(which);
                AlertDialogBuilder builder = new AlertDialogBuilder(settingsView);
                builder.setTitle("Warning!");
                builder.setMessage("Are you sure you want to change the language to: " + language + "?");
                builder.setPositiveButton(R.string.literal_yes, new LocaleSelectionListener(settingsView, holder, which, language));
                builder.setNegativeButton(R.string.literal_no, null);
                builder.show();
                return;
            }
            case 1: {
                ItemListFragment fragment = (ItemListFragment)owner;
                ArrayList list = (ArrayList)data;
                ItemIDStruct struct = (ItemIDStruct)extra;
                ItemAction action = (ItemAction)list.get(which);
                // The bulk dialog works on sets, so the single item is wrapped in a one-element
                // set.
                HashSet set = new HashSet<>();
                set.add(struct);
                fragment.showBulkActionDialog(set, action);
                return;
            }
            default: {
                w_2 holder = (w_2)owner;
                ItemIDStruct struct = (ItemIDStruct)data;
                ItemListRecord record = (ItemListRecord)extra;
                // This branch ignores which and always adds the struct captured at construction,
                // under the Wishlist record type and the Games database type.
                HashSet set = new HashSet<>();
                set.add(struct);
                Context context = ((UpcomingReleasesFragment)holder.r).getContext();
                DBTypes types = DBTypes.Games;
                AppVersionHelper.updateRecords(context, set, null, UserRecordTypes.Wishlist, types);
                FragmentActivity activity = ((UpcomingReleasesFragment)holder.r).getActivity();
                // Offer a release notification only for items not yet released
                if (System.currentTimeMillis() <= record.releaseDate * 1000L) {
                    String message = String.format(Locale.US, "Would you like to know when \"%s\" releases?", record.title);
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle("Create notification for release?");
                    builder.setMessage(message);
                    builder.setPositiveButton("yes", new DialogClickHandler(activity, 0, record));
                    builder.setNegativeButton("no", null);
                    builder.show();
                }
                // Sent whether or not the notification dialog was shown, and without waiting for
                // its answer.
                AppVersionHelper.sendBroadcast(((UpcomingReleasesFragment)holder.r).getContext(), new Intent("WISHLIST_UPDATED_MESSAGE"));
                return;
            }
        }
    }
}
