package com.belredex.obnerix.util;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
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
   * Finds the largest convex four-cornered outline in the image at imageAddr (BGRA, BGR or gray).
   * filterMethod 0 finds edges with Canny on the blurred image, 1 thresholds the blurred image
   * first. Returns the corners as x, y pairs (8 values), or an empty list when there is none.
   * outAddr, when not 0, gets the outline drawn in.
   */
  public static ArrayList<Integer> FindLargestSquareInImage(long imageAddr, int filterMethod, long outAddr) {
    ArrayList<Integer> corners = new ArrayList<>();
    Mat image = new BorrowedMat(imageAddr);
    Mat gray = new Mat();
    if (image.channels() == 4) {
      Imgproc.cvtColor(image, gray, Imgproc.COLOR_BGRA2GRAY);
    } else if (image.channels() == 3) {
      Imgproc.cvtColor(image, gray, Imgproc.COLOR_BGR2GRAY);
    } else {
      image.copyTo(gray);
    }
    Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
    if (filterMethod == 1) {
      Imgproc.threshold(gray, gray, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
    }
    Mat edges = new Mat();
    Imgproc.Canny(gray, edges, 30, 100);
    Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));

    List<MatOfPoint> contours = new ArrayList<>();
    Mat hierarchy = new Mat();
    Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
    double minArea = image.rows() * (double) image.cols() / 100.0;
    double bestArea = 0;
    Point[] best = null;
    for (MatOfPoint contour : contours) {
      MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
      MatOfPoint2f approx = new MatOfPoint2f();
      Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
      if (approx.total() != 4) {
        continue;
      }
      MatOfPoint quad = new MatOfPoint(approx.toArray());
      double area = Math.abs(Imgproc.contourArea(quad));
      if (area > minArea && area > bestArea && Imgproc.isContourConvex(quad)) {
        bestArea = area;
        best = quad.toArray();
      }
    }
    if (best != null) {
      for (Point p : best) {
        corners.add((int) Math.round(p.x));
        corners.add((int) Math.round(p.y));
      }
      if (outAddr != 0) {
        List<MatOfPoint> outline = new ArrayList<>();
        outline.add(new MatOfPoint(best));
        Imgproc.polylines(new BorrowedMat(outAddr), outline, true, new org.opencv.core.Scalar(0, 255, 0, 255), 3);
      }
    }
    return corners;
  }
}
