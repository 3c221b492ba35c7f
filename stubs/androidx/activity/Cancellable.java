// Stand-in for androidx.activity's Cancellable (not served here).
package androidx.activity;

public interface Cancellable {
    void cancel();
}
