// Stand-in for Glide's Target: what receives a loaded image.
package imagetarget;

public interface Target {
}
