// Stand-in for androidx concurrent-futures' AbstractResolvableFuture: the value slot and its waiters.
package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class BaseFuture {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicReferenceFieldUpdater<BaseFuture, Object> UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");
    public volatile Object value;

    public static void releaseWaiters(BaseFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }
}
