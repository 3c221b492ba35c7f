// Stand-in for Glide's request.transition.Transition (not served here): whether a transition runs for a result.
package cache.strategy;

public interface Transition {
    boolean shouldCache(Object resource, CacheTarget target);
}
