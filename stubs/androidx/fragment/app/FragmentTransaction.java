// Stand-in for androidx.fragment's FragmentTransaction (not served here): records add/replace/show/hide/remove and commits them to its FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_FADE = 4099;

    final FragmentManager manager;
    final ArrayList<Object[]> ops = new ArrayList<>();
    public int mTransition;

    FragmentTransaction(FragmentManager manager) { this.manager = manager; }

    private FragmentTransaction op(int cmd, Fragment f, int containerId, String tag) {
        ops.add(new Object[]{cmd, f, containerId, tag});
        return this;
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) { return op(1, fragment, containerId, tag); }
    public FragmentTransaction add(Fragment fragment, String tag) { return op(1, fragment, 0, tag); }
    public FragmentTransaction replace(int containerId, Fragment fragment) { return op(2, fragment, containerId, null); }
    public FragmentTransaction remove(Fragment fragment) { return op(3, fragment, 0, null); }
    public FragmentTransaction hide(Fragment fragment) { return op(4, fragment, 0, null); }
    public FragmentTransaction show(Fragment fragment) { return op(5, fragment, 0, null); }
    /**
     * Stored but never used, so no transition plays; AndroidX animates with it.
     */
    public FragmentTransaction setTransition(int transition) { mTransition = transition; return this; }

    /**
     * No checks here; AndroidX throws IllegalStateException on a second commit or after state is
     * saved.
     */
    public int commit() {
        manager.enqueue((BackStackRecord) this);
        return -1;
    }

    void run() {
        for (Object[] op : ops) {
            Fragment f = (Fragment) op[1];
            int containerId = (Integer) op[2];
            switch ((Integer) op[0]) {
                case 2:
                    for (Fragment old : new ArrayList<>(manager.added)) if (old.containerId == containerId && old != f) manager.remove(old);
                    // fall through to the add
                case 1: manager.add(f, containerId, (String) op[3]); break;
                case 3: manager.remove(f); break;
                case 4: manager.setHidden(f, true); break;
                case 5: manager.setHidden(f, false); break;
            }
        }
        FragmentActivity host = manager.host();
        if (host != null) host.invalidateOptionsMenu();
    }
}
