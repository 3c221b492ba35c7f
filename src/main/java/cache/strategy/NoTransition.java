/*
 * Implements Transition so that transition returns false for every value and never touches the
 * target. The static block builds the shared NONE instance and an ObjectPool once, when the class
 * loads.
 */
package cache.strategy;

import pool.ObjectPool;

/**
 * Declines every value; the shared NONE instance serves all callers.
 */
public final class NoTransition implements Transition {
    public static final NoTransition NONE;
    public static final ObjectPool pool;
    
    static {
        NONE = new NoTransition();
        pool = new ObjectPool();
    }
    
    public NoTransition() {
        super();
    }
    
    @Override
    public final boolean transition(final Object o, final ViewAdapter target) {
        return false;
    }
}
