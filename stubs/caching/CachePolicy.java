// Stand-in for Glide's DiskCacheStrategy values (renamed caching.CachePolicy): whether loads are kept in the cache.
package caching;

public final class CachePolicy {
    public static final CachePolicy DEFAULT = new CachePolicy(true);
    public static final CachePolicy NONE = new CachePolicy(false);

    public final boolean cache;

    public CachePolicy(boolean cache) {
        this.cache = cache;
    }
}
