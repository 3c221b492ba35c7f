// Stand-in for Google datatransport internals: the scheduler that runs work on its executor.
package work;

import java.util.concurrent.Executor;
import store.EventStore;
import sync.SynchronizationGuard;

public final class PrefetchScheduler {
    public final Object executor;

    public PrefetchScheduler(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.executor = executor;
    }
}
