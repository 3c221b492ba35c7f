// Stand-in for Google datatransport internals: SynchronizationGuard.
package sync;

public interface SynchronizationGuard {
}
