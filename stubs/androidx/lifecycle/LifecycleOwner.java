// Stand-in for androidx.lifecycle's LifecycleOwner (not served here).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
