// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (not served here): counts resumed/started activities.
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    /**
     * Nothing in this stub ever changes these counters, while the library's owner updates them
     * from activity callbacks.
     */
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
