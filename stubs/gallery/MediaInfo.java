// Stand-in for scrollgalleryview's MediaInfo: one gallery entry.
package gallery;

import media.GalleryImage;

public class MediaInfo {
    public GalleryImage image;
}
