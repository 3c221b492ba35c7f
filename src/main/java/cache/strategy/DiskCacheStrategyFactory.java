package cache.strategy;

import diskcache.DrawableCrossFadeTransition;

import imagesource.DataSource;

/**
 * Memory-cache sources get no caching; every other source shares one disk strategy, built on first
 * use.
 */
public final class DiskCacheStrategyFactory implements CacheStrategyProvider {
    public final boolean enabled;
    public DrawableCrossFadeTransition diskCache;
    public final int maxSize;
    
    public DiskCacheStrategyFactory(final int maxSize, final boolean enabled) {
        super();
        this.maxSize = maxSize;
        this.enabled = enabled;
    }
    
    @Override
    public final Transition getStrategy(final DataSource source) {
        final Transition strategy;
        if (source == DataSource.MEMORY_CACHE) {
            strategy = NoCacheStrategy.NONE;
        }
        else {
            // created lazily and reused for every other source
            if (this.diskCache == null) {
                // Built from the settings fixed at construction, so every later source reuses the
                // same size and flag.
                this.diskCache = new DrawableCrossFadeTransition(this.maxSize, this.enabled);
            }
            strategy = this.diskCache;
        }
        return strategy;
    }
}
