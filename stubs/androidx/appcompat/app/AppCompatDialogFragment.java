// Stand-in for appcompat's AppCompatDialogFragment (not served here): a DialogFragment.
package androidx.appcompat.app;

/**
 * Here onCreateDialog gives a plain Dialog, not an AppCompatDialog as in appcompat.
 */
public class AppCompatDialogFragment extends androidx.fragment.app.DialogFragment {
}
