/*
 * Shows a retained dialog that lists every ScanOption through PickerAdapter. Picking a row goes to
 * GenericClickListener with code 3, and Cancel goes to DialogClickListener code 0, which reads
 * scanView to flag the cancel.
 */
package app.browse;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.belredex.obnerix.R;
import com.belredex.obnerix.ScanOption;
import com.belredex.obnerix.view.ScanViewHost;

import app.adapters.PickerAdapter;
import dialogs.AlertDialogBuilder;
import app.ui.GenericClickListener;

public class PlatformPickerDialog extends AppCompatDialogFragment {
    /**
     * Set by the caller before the dialog is shown; if it is left null, a cancel press changes no
     * scan view.
     */
    public ScanViewHost scanView;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setTitle(R.string.select_platform_title);
        builder.setAdapter(new PickerAdapter(this.getContext(), ScanOption.values()), new GenericClickListener(this, 3));
        builder.setNegativeButton(R.string.cancel, new DialogClickListener(this, 0));
        return builder.create();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it scanView, across configuration changes instead of
        // recreating it.
        this.setRetainInstance(true);
    }
}
