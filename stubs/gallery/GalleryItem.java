// Stand-in for scrollgalleryview's MediaInfo (gallery.GalleryItem): one gallery entry.
package gallery;

import media.GalleryImage;

public class GalleryItem {
    public GalleryImage image;
}
