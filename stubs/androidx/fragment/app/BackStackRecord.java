// Stand-in for androidx.fragment's BackStackRecord (not served here): a FragmentTransaction.
package androidx.fragment.app;

public final class BackStackRecord extends FragmentTransaction {
    public BackStackRecord(FragmentManager manager) { super(manager); }

    /**
     * Ignores cmd, which AndroidX uses as the op.
     */
    public void doAddOp(int containerId, Fragment fragment, String tag, int cmd) { add(containerId, fragment, tag); }
}
