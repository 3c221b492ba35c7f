// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (shrunk name, not served here): counts resumed/started activities.
package androidx.lifecycle;

public final class i0_2 implements LifecycleOwner {
    public static final i0_2 y = new i0_2();
    public int q;
    public int r;
    public boolean s = true;
    public boolean t = true;
    public final LifecycleRegistry v = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return v;
    }
}
