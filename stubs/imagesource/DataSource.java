// Stand-in for Glide's DataSource: where a loaded image came from.
package imagesource;

public enum DataSource {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
