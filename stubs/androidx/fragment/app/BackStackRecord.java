// Stand-in for androidx.fragment's BackStackRecord (not served here; also the shrunk name a_2): a FragmentTransaction under its shrunk method names.
package androidx.fragment.app;

public final class BackStackRecord extends FragmentTransaction {
    public BackStackRecord(FragmentManager manager) { super(manager); }

    public void doAddOp(int containerId, Fragment fragment, String tag, int cmd) { add(containerId, fragment, tag); }
    public BackStackRecord k(Fragment fragment) { hide(fragment); return this; }
    public BackStackRecord l(Fragment fragment) { remove(fragment); return this; }
    public BackStackRecord m(Fragment fragment) { show(fragment); return this; }
    public int f() { return commit(); }
}
