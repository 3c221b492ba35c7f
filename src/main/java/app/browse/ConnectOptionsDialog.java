/*
 * Dialog fragment that lists every SocialNetwork value through a PickerAdapter. A row tap goes to
 * a GenericClickListener built with this fragment and mode 1. openUrl lets other code open a link
 * in whichever installed app handles viewing it.
 */
package app.browse;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.adapters.PickerAdapter;
import app.ui.GenericClickListener;
import com.belredex.obnerix.R;
import com.belredex.obnerix.SocialNetwork;
import dialogs.AlertDialogBuilder;
import androidx.fragment.app.DialogFragment;

public class ConnectOptionsDialog extends DialogFragment {
    public static final int NO_VALUE = 0;

    /**
     * Builds an ACTION_VIEW intent for the parsed URI. If no activity can handle it, the exception
     * is only printed and nothing else happens.
     */
    public final void openUrl(final String urlString) {
        Uri uri = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());

        alertDialogBuilder.setTitle("Connect Options");

        Context context = getContext();

        final PickerAdapter adapter = new PickerAdapter(
                context,
                SocialNetwork.values(),
                0);

        alertDialogBuilder.setAdapter(adapter, new GenericClickListener(this, 1));

        // A null listener means the cancel button just closes the dialog.
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = alertDialogBuilder.create();

        return dialog;
    }
}
