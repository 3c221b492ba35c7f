// Stand-in for Glide's Transition.ViewAdapter (cache.strategy.CacheTarget): the view a transition runs on.
package cache.strategy;

public interface CacheTarget {
}
