// Stand-in for appcompat's AppCompatDialogFragment (not served here): e() is its onCreateDialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.os.Bundle;

public class AppCompatDialogFragment extends androidx.fragment.app.DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return e(savedInstanceState);
    }

    public Dialog e(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
