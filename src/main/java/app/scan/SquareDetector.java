/*
 * Locates the largest square in a camera frame and places its bounding box in preview coordinates.
 * The NV21 frame is converted to a BGRA Mat, and native OpenCV code searches it with Canny edges.
 * The returned corners are boxed, the box's pixels are cut out, and the box is scaled through the
 * preview's PreviewLayout for the frame rotation. Searches are throttled by time: lastDetectTime
 * and lastResults persist between calls, and between searches the previous results are reused. A
 * weak reference to the preview keeps the detector from holding it alive.
 */
package app.scan;

import android.util.SparseArray;

import vision.FrameDetector;

import app.filters.Detection;
import app.rating.RatingHelper;

import com.belredex.obnerix.camera.CameraSourcePreview;
import com.belredex.obnerix.util.FilterType;
import com.belredex.obnerix.util.OpenCVUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

import org.opencv.core.CvType;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import frames.FrameMetadata;

public final class SquareDetector extends FrameDetector {
  /**
   * 0 means no search has run yet, so the first frame is always searched.
   */
  public long lastDetectTime = 0;
  public WeakReference<CameraSourcePreview> previewRef = null;
  /**
   * Reused between searches; it starts empty.
   */
  public SparseArray<Detection> lastResults = new SparseArray<>();

  public SquareDetector(CameraSourcePreview cameraSourcePreview) {
    this.previewRef = new WeakReference<>(cameraSourcePreview);
  }

  @Override
  public final SparseArray detect(RatingHelper frame) {
    boolean shouldDetect;
    long currentTimeMillis = System.currentTimeMillis();
    long lastTime = this.lastDetectTime;
    // Search at most every 800 ms; in between, the previous results are returned.
    if (lastTime == 0 || currentTimeMillis - lastTime >= 800) {
      // The time is recorded before any early return, so even a search that stops for a missing
      // preview starts a new 800 ms wait.
      this.lastDetectTime = currentTimeMillis;
      shouldDetect = true;
    } else {
      shouldDetect = false;
    }
    if (!shouldDetect) {
      return this.lastResults;
    }
    SparseArray detectionSparseArray = new SparseArray();
    CameraSourcePreview cameraSourcePreview = this.previewRef.get();
    if (cameraSourcePreview == null) {
      // A missing preview or layout returns a fresh empty array and leaves lastResults unchanged.
      return detectionSparseArray;
    }
    PreviewLayout previewLayout = cameraSourcePreview.previewLayout;
    if (previewLayout == null) {
      return detectionSparseArray;
    }
    FrameMetadata metadata = (FrameMetadata) frame.primary;
    int imageWidth = metadata.width;
    int imageHeight = metadata.height;
    // NV21 stores a full-size Y plane followed by a half-height interleaved chroma plane. A
    // 640x480 frame therefore needs 720 rows of 640 bytes, and the buffer must hold that many.
    Mat yuvMat = new Mat(imageHeight + (imageHeight / 2), imageWidth, CvType.CV_8UC1);
    yuvMat.put(0, 0, frame.toGrayscaleBuffer().array());
    Mat rgbaMat = new Mat(imageHeight, imageWidth, CvType.CV_8UC4);
    Imgproc.cvtColor(yuvMat, rgbaMat, Imgproc.COLOR_YUV2RGBA_NV21);
    Mat convertedMat = new Mat();
    Imgproc.cvtColor(rgbaMat, convertedMat, Imgproc.COLOR_RGBA2BGRA);
    yuvMat.release();
    rgbaMat.release();
    // The native search returns the square's corners as flat x, y pairs.
    ArrayList<Integer> cornerCoordinates = OpenCVUtil.FindLargestSquareInImage(convertedMat.nativeObj, FilterType.Canny.toNativeMethod(), 0L);
    ArrayList points = null;
    if (cornerCoordinates != null && cornerCoordinates.size() != 0) {
      points = new ArrayList();
      for (int index = 0; index < cornerCoordinates.size(); index += 2) {
        Point point = new Point(0.0d, 0.0d);
        point.x = cornerCoordinates.get(index).intValue();
        point.y = cornerCoordinates.get(index + 1).intValue();
        points.add(point);
      }
    }
    // This array is cached before it is filled, so later throttled calls see the detection
    // appended below. A frame with no square caches it empty.
    this.lastResults = detectionSparseArray;
    if (points == null || points.size() == 0) {
      convertedMat.release();
      return detectionSparseArray;
    }
    MatOfPoint pointMat = new MatOfPoint();
    Point[] pointArr = (Point[]) points.toArray(new Point[0]);
    if (pointArr != null && pointArr.length != 0) {
      int length = pointArr.length;
      if (length > 0) {
        // alloc makes one row per point with two int channels, matching the interleaved x, y
        // values put in at row 0.
        pointMat.alloc(length);
      }
      int[] coordinates = new int[length * 2];
      for (int index = 0; index < length; index++) {
        Point point = pointArr[index];
        int offset = index * 2;
        coordinates[offset + 0] = (int) point.x;
        coordinates[offset + 1] = (int) point.y;
      }
      pointMat.put(0, 0, coordinates);
    }
    // The smallest upright rectangle holding all corners, in image pixels.
    Rect rect = Imgproc.boundingRect(pointMat);
    pointMat.release();
    // submat shares pixel data with convertedMat rather than copying it; the release drops only
    // convertedMat's hold, so the pixels stay while squareMat uses them.
    Mat squareMat = convertedMat.submat(rect);
    convertedMat.release();
    FrameMetadata frameMetadata = (FrameMetadata) frame.primary;
    int frameWidth = frameMetadata.width;
    int frameHeight = frameMetadata.height;
    int rotation = frameMetadata.rotation;
    float layoutWidth = previewLayout.width;
    float layoutHeight = previewLayout.height;
    int left;
    int top;
    int width;
    int height;
    // Map the bounding box from camera image coordinates into the preview for the frame rotation.
    if (rotation == 0) {
      // Example: a 640x480 frame in a 1280x960 layout gives scale 2, so a box at (100,50) becomes
      // (200,100) before the layout offset is added.
      float scaleX = layoutWidth / frameWidth;
      float scaleY = layoutHeight / frameHeight;
      int scaledLeft = (int) (rect.tl().x * scaleX);
      int scaledTop = (int) (rect.tl().y * scaleY);
      width = (int) (rect.width * scaleX);
      height = (int) (rect.height * scaleY);
      left = (int) (scaledLeft + previewLayout.offsetX);
      top = (int) (scaledTop + previewLayout.offsetY);
    } else if (rotation == 1) {
      float scaleX = layoutWidth / frameHeight;
      float scaleY = layoutHeight / frameWidth;
      // Example: a 640x480 frame in a 1080x1440 layout gives both scales 2.25. A box at (100,50),
      // 200x100, becomes left (480-150)*2.25 = 742, top 225, size 225x450.
      int scaledLeft = (int) ((frameHeight - (rect.tl().y + rect.height)) * scaleX);
      int scaledTop = (int) (rect.tl().x * scaleY);
      width = (int) (rect.height * scaleX);
      height = (int) (rect.width * scaleY);
      left = (int) (scaledLeft + previewLayout.offsetX);
      top = (int) (scaledTop + previewLayout.offsetY);
    } else if (rotation == 2) {
      float scaleX = layoutWidth / frameWidth;
      float scaleY = layoutHeight / frameHeight;
      // A half turn measures the box from the frame's far corner, keeping the axes.
      int scaledLeft = (int) ((frameWidth - (rect.tl().x + rect.width)) * scaleX);
      int scaledTop = (int) ((frameHeight - (rect.tl().y + rect.height)) * scaleY);
      width = (int) (rect.width * scaleX);
      height = (int) (rect.height * scaleY);
      left = (int) (scaledLeft + previewLayout.offsetX);
      top = (int) (scaledTop + previewLayout.offsetY);
    } else if (rotation == 3) {
      float scaleX = layoutWidth / frameHeight;
      float scaleY = layoutHeight / frameWidth;
      // The opposite quarter turn: image y gives screen x directly, and screen y is measured back
      // from the frame's right edge.
      int scaledLeft = (int) (rect.tl().y * scaleX);
      int scaledTop = (int) ((frameWidth - (rect.tl().x + rect.width)) * scaleY);
      width = (int) (rect.height * scaleX);
      height = (int) (rect.width * scaleY);
      left = (int) (scaledLeft + previewLayout.offsetX);
      top = (int) (scaledTop + previewLayout.offsetY);
    } else {
      // A rotation outside 0–3 yields an empty box at the origin.
      left = 0;
      top = 0;
      width = 0;
      height = 0;
    }
    Detection detection = new Detection();
    detection.bounds = new Rect(left, top, width, height);
    // squareMat is not released here; it travels with the Detection.
    detection.image = squareMat;
    detection.weight = rotation;
    // One detection at most, always under key 0.
    detectionSparseArray.append(0, detection);
    return detectionSparseArray;
  }
}
