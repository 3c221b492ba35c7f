// Stand-in for androidx.fragment's DialogFragment (not served here): a fragment shown as a real Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public Dialog B;
    boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) { return new Dialog(requireContext()); }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() { dismissDialog(false, false); }

    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) return;
        dismissed = true;
        if (B != null && !fromOnDismiss) B.dismiss();
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) { dismissDialog(true, true); }

    // Called by FragmentManager while creating the view: builds the dialog and gives its inflater.
    LayoutInflater createDialog(LayoutInflater inflater) {
        B = onCreateDialog(null);
        if (B == null) return inflater;
        B.setOnDismissListener(this);
        return LayoutInflater.from(B.getContext());
    }

    void setDialogView(View view) {
        if (B != null && view.getParent() == null) B.setContentView(view);
    }

    void showDialog() { if (B != null && !dismissed) B.show(); }

    void closeDialog() {
        if (B == null) return;
        B.setOnDismissListener(null);
        B.dismiss();
        B = null;
    }
}
