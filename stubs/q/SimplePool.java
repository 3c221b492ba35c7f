// Stand-in for core's Pools.SimplePool (not served here): a bounded stack of reusable objects.
package q;

import java.util.ArrayDeque;

public class SimplePool {
    private final ArrayDeque pool = new ArrayDeque();
    public final int maxPoolSize;

    public SimplePool(int maxPoolSize, int kind) {
        this.maxPoolSize = maxPoolSize;
    }

    public Object acquire() {
        return pool.poll();
    }

    /**
     * This stub has no already-in-pool check, unlike core's SimplePool, which throws
     * IllegalStateException.
     */
    public boolean release(Object instance) {
        if (pool.size() >= maxPoolSize) {
            return false;
        }
        pool.push(instance);
        return true;
    }
}
