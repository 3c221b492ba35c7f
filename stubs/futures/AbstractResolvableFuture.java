// Stand-in for androidx concurrent-futures' AbstractResolvableFuture: the value slot and its waiters.
package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AbstractResolvableFuture {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicReferenceFieldUpdater<AbstractResolvableFuture, Object> UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(AbstractResolvableFuture.class, Object.class, "value");
    public volatile Object value;

    /**
     * Only wakes threads waiting on the monitor; the library instead unparks the threads in its
     * waiter list.
     */
    public static void releaseWaiters(AbstractResolvableFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }
}
