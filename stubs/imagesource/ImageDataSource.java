// Stand-in for Glide's DataSource (renamed imagesource.ImageDataSource): where a loaded image came from.
package imagesource;

public enum ImageDataSource {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
