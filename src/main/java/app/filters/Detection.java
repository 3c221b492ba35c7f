/*
 * Mutable holder pairing an OpenCV image with a bounding rectangle and an integer weight.
 */
package app.filters;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public final class Detection {
    public Mat image;
    public Rect bounds;
    public int weight;
}
