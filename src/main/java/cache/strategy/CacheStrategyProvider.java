package cache.strategy;

import imagesource.DataSource;

public interface CacheStrategyProvider
{
    /**
     * Picks the caching strategy to apply for data from the given source.
     */
    Transition getStrategy(final DataSource source);
}
