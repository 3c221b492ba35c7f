// Stand-in for scrollgalleryview's media item (media.GalleryImage): an image's thumbnail and full-size URLs.
package media;

public class GalleryImage {
    public final String thumbUrl;
    public final String fullUrl;

    public GalleryImage(String thumbUrl, String fullUrl) {
        this.thumbUrl = thumbUrl;
        this.fullUrl = fullUrl;
    }
}
