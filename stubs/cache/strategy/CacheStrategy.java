// Stand-in for Glide's Transition (cache.strategy.CacheStrategy): whether a transition runs for a result.
package cache.strategy;

public interface CacheStrategy {
    boolean shouldCache(Object resource, CacheTarget target);
}
