/*
 * Wraps OpenCV calls for the cover scanner. It works on native Mats passed in by address, so the
 * caller keeps ownership of its frames.
 */
package com.belredex.obnerix.util;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Image helpers for the cover scanner, on OpenCV's Java API.
 */
public final class OpenCVUtil {

  public enum RotateFlagEnum {
    RFE_NONE,
    RFE_CW,
    RFE_CCW,
    RFE_180
  }

  /** A Mat over an address owned by someone else; it must not free the native Mat. */
  private static final class BorrowedMat extends Mat {
    BorrowedMat(long addr) {
      super(addr);
    }

    @Override
    protected void finalize() {
    }
  }

  /**
   * Finds the largest four-cornered outline in the image at imageAddr (BGRA, BGR or gray): the
   * edges of every colour channel (Canny; filterMethod 1 smooths the image more first) are joined,
   * and the convex hull of each outer outline is reduced to its corners. Returns the corners as
   * x, y pairs (8 values), or an empty list when there is none. outAddr, when not 0, gets the
   * outline drawn in.
   */
  public static ArrayList<Integer> FindLargestSquareInImage(long imageAddr, int filterMethod, long outAddr) {
    ArrayList<Integer> corners = new ArrayList<>();
    // Wraps the caller's pixels without copying them; the blur reads them directly.
    Mat image = new BorrowedMat(imageAddr);
    Mat smooth = new Mat();
    // Uses the larger 9x9 kernel for filterMethod 1 and 5x5 otherwise; more blur suppresses fine
    // texture that would otherwise produce stray edges.
    Imgproc.GaussianBlur(image, smooth, filterMethod == 1 ? new Size(9, 9) : new Size(5, 5), 0);
    List<Mat> channels = new ArrayList<>();
    Core.split(smooth, channels);
    if (channels.size() == 4) {
      // Drops the fourth channel of a four-channel frame so only the colour channels feed Canny;
      // grey input gives a single channel.
      channels.remove(3);
    }
    Mat edges = Mat.zeros(image.size(), CvType.CV_8UC1);
    Mat channelEdges = new Mat();
    for (Mat channel : channels) {
      Imgproc.Canny(channel, channelEdges, 30, 100);
      // An edge in any channel counts, which catches outlines that differ in colour but not in
      // brightness.
      Core.bitwise_or(edges, channelEdges, edges);
    }
    // Thickens the edges by one pixel to join small gaps, so a cover's border forms one closed
    // outline.
    Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));

    List<MatOfPoint> contours = new ArrayList<>();
    Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
    double imageArea = image.rows() * (double) image.cols();
    double bestArea = 0;
    Point[] best = null;
    for (MatOfPoint contour : contours) {
      MatOfInt hullIndices = new MatOfInt();
      // Returns indices rather than points, so they are mapped back onto the contour's own points
      // below.
      Imgproc.convexHull(contour, hullIndices);
      Point[] points = contour.toArray();
      int[] indices = hullIndices.toArray();
      Point[] hullPoints = new Point[indices.length];
      for (int i = 0; i < indices.length; i++) {
        hullPoints[i] = points[indices[i]];
      }
      MatOfPoint2f hull = new MatOfPoint2f(hullPoints);
      MatOfPoint2f approx = new MatOfPoint2f();
      // The tolerance is 2% of the hull's perimeter, for example 8 pixels for a 400-pixel outline;
      // only a result with exactly four vertices is kept.
      Imgproc.approxPolyDP(hull, approx, 0.02 * Imgproc.arcLength(hull, true), true);
      if (approx.total() != 4) {
        continue;
      }
      MatOfPoint quad = new MatOfPoint(approx.toArray());
      double area = Math.abs(Imgproc.contourArea(quad));
      // Outlines of a hundredth of the picture up to nearly all of it (not the frame itself).
      if (area > imageArea / 100.0 && area < imageArea * 0.95 && area > bestArea) {
        // Example: in a 640x480 frame (307200 pixels), an outline must cover more than 3072 and
        // fewer than 291840 pixels.
        bestArea = area;
        best = quad.toArray();
      }
    }
    if (best != null) {
      for (Point p : best) {
        // Corners keep the order of the approximated hull, giving x0, y0, x1, y1 and so on.
        corners.add((int) Math.round(p.x));
        corners.add((int) Math.round(p.y));
      }
      if (outAddr != 0) {
        List<MatOfPoint> outline = new ArrayList<>();
        outline.add(new MatOfPoint(best));
        // Draws in green, the same in BGR and RGB order, 3 pixels thick, straight into the
        // caller's output image.
        Imgproc.polylines(new BorrowedMat(outAddr), outline, true, new Scalar(0, 255, 0, 255), 3);
      }
    }
    return corners;
  }
}
