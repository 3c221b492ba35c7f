package cache.strategy;

import pool.ObjectPool;

/**
 * Declines every value; the shared NONE instance serves all callers.
 */
public final class NoCacheStrategy implements Transition {
    public static final NoCacheStrategy NONE;
    public static final ObjectPool pool;
    
    static {
        NONE = new NoCacheStrategy();
        pool = new ObjectPool();
    }
    
    public NoCacheStrategy() {
        super();
    }
    
    @Override
    public final boolean transition(final Object o, final ViewAdapter target) {
        return false;
    }
}
