// Stand-in for Glide's Target (renamed imagetarget.ImageTarget): what receives a loaded image.
package imagetarget;

public interface ImageTarget {
}
