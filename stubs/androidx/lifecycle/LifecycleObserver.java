// Stand-in for androidx.lifecycle's LifecycleObserver (not served here).
package androidx.lifecycle;

public interface LifecycleObserver {
}
