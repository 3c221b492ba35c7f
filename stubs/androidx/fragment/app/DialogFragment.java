// Stand-in for androidx.fragment's DialogFragment (not served here): a fragment shown as a real Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public Dialog dialog;
    boolean dismissed;

    /**
     * No theme here; AndroidX passes getTheme() to the dialog it builds.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) { return new Dialog(requireContext()); }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() { dismissDialog(false, false); }

    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null && !fromOnDismiss) dialog.dismiss();
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) { dismissDialog(true, true); }

    // Called by FragmentManager while creating the view: builds the dialog and gives its inflater.
    LayoutInflater createDialog(LayoutInflater inflater) {
        // Always gets null saved state, whereas AndroidX passes the fragment's saved state.
        dialog = onCreateDialog(null);
        if (dialog == null) return inflater;
        dialog.setOnDismissListener(this);
        return LayoutInflater.from(dialog.getContext());
    }

    void setDialogView(View view) {
        if (dialog != null && view.getParent() == null) dialog.setContentView(view);
    }

    void showDialog() { if (dialog != null && !dismissed) dialog.show(); }

    void closeDialog() {
        if (dialog == null) return;
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        dialog = null;
    }
}
