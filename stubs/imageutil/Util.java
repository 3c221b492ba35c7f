// Stand-in for Glide's Util (renamed package): target size checks; Integer.MIN_VALUE is the original-size marker.
package imageutil;

public final class Util {
  public static boolean isValidSize(int width, int height) {
    return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
  }
}
