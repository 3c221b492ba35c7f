/*
 * Holds the preview's size and offset for mapping detections onto the screen.
 */
package app.scan;

public final class PreviewLayout {
  public int width = 0;
  public int height = 0;
  public float offsetX = 0.0f;
  public float offsetY = 0.0f;
}
