/*
 * Dialog fragment that shows every Country value as a one-line list row and passes taps to a
 * DialogClickHandler in mode 8, with a cancel button that just closes it. The same array backs
 * both the adapter and the handler, so a row position indexes the same Country in each.
 */
package app.browse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belredex.obnerix.R;
import com.belredex.obnerix.util.Country;
import com.belredex.obnerix.util.DialogClickHandler;
import com.belredex.obnerix.view.CurrencySettingsHost;
import dialogs.AlertDialogBuilder;
import androidx.fragment.app.DialogFragment;

public class CurrencyOptionsDialog extends DialogFragment {
    public CurrencySettingsHost currencyView;

    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());

        alertDialogBuilder.setTitle(R.string.curreny_options_title);

        Country[] dataSource = Country.values();

        Context context = getContext();

        // With simple_list_item_1, ArrayAdapter fills each row's text from the Country's
        // toString().
        final ListAdapter adapter = new ArrayAdapter<Country>(
                context,
                android.R.layout.simple_list_item_1,
                dataSource);

        alertDialogBuilder.setAdapter(adapter, new DialogClickHandler(this, 8, dataSource));
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = alertDialogBuilder.create();

        return dialog;
    }
}
