// Stand-in for Glide's DiskCacheStrategy values: whether loads are kept in the cache.
package caching;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy DEFAULT = new DiskCacheStrategy(true);
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy(false);

    public final boolean cache;

    public DiskCacheStrategy(boolean cache) {
        this.cache = cache;
    }
}
