/*
 * Finds retail barcodes inside an on-screen crop window of a camera frame, in one of two modes
 * fixed at construction. Each frame's buffer is turned into a Bitmap through a JPEG round trip,
 * and the crop window is scaled from view coordinates into image coordinates for the frame's
 * rotation. Mode 0 hands the crop to a BarcodeDetector as a new frame. Mode 1 rotates the crop
 * upright and decodes it with a ZXing MultiFormatReader. setCropParams must run before detection
 * so the view size and window are non-zero. When previewView is set, each intermediate bitmap is
 * posted to it.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;
import android.widget.ImageView;

import app.rating.RatingHelper;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.play.core.assetpacks.PreviewFrameUpdater;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;

import app.image.ImageBinarizer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import detectors.BarcodeDetector;
import frames.FrameMetadata;
import vision.FrameDetector;

public final class BarcodeFrameDetector extends FrameDetector {
  /**
   * Mode 0: backend holds the detector that receives each cropped frame, and the whole frame if
   * cropping fails.
   */
  public BarcodeFrameDetector(BarcodeDetector barcodeDetector) {
    this.variant = 0;
    this.backend = barcodeDetector;
  }

  /**
   * Returns the detections for one frame in the mode chosen at construction.
   */
  @Override
  public final SparseArray detect(RatingHelper frame) {
    switch (this.variant) {
      case 0: 
        SparseArray detections;
        try {
          // If setCropParams was never called, the view sizes are 0, the scales become infinite
          // and the products NaN. The crop size then casts to 0, createBitmap throws, and the
          // whole uncropped frame is detected instead.
          detections = crop(frame);
        } catch (Exception e) {
          e.printStackTrace();
          detections = ((BarcodeDetector) this.backend).detect(frame);
        }
        return detections;

      default: 
        // Mode 1 returns null if there is no buffer, the crop is empty or out of range, or nothing
        // decodes.
        ByteBuffer grayscaleBuffer = frame.toGrayscaleBuffer();
        if (grayscaleBuffer != null) {
          byte[] frameBytes = grayscaleBuffer.array();
          FrameMetadata metadata = (FrameMetadata) frame.primary;
          int imageWidth = metadata.width;
          int imageHeight = metadata.height;
          // The format must be one YuvImage accepts, or the constructor throws. Compressing at
          // quality 100 and decoding the bytes back gives the Bitmap that is then cropped.
          YuvImage yuvImage = new YuvImage(frameBytes, metadata.format, imageWidth, imageHeight, null);
          ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
          yuvImage.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 100, jpegStream);
          byte[] jpegBytes = jpegStream.toByteArray();
          Bitmap fullBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
          int rotation = metadata.rotation;
          int cropLeft = 0;
          int cropTop = 0;
          int cropWidthPx = 0;
          int cropHeightPx = 0;
          // Map the on-screen crop window into camera image coordinates for the frame rotation.
          if (rotation == 0) {
            // Example: a 1280x720 image in a 640x360 view gives scale 2, so offset (100,50) and
            // window 200x100 become left 200, top 100, size 400x200.
            float scaleX = (float) imageWidth / this.viewWidth;
            float scaleY = (float) imageHeight / this.viewHeight;
            cropLeft = (int) (this.offsetX * scaleX);
            cropTop = (int) (this.offsetY * scaleY);
            cropWidthPx = (int) (this.cropWidth * scaleX);
            cropHeightPx = (int) (this.cropHeight * scaleY);
          } else if (rotation == 1) {
            // A quarter turn swaps the axes: view height scales image width. With a 360x640 view
            // and a 1280x720 image both scales are 2, so offsetY 50 becomes left 100 and
            // cropHeight becomes the pixel width.
            float scaleX = (float) imageWidth / this.viewHeight;
            float scaleY = (float) imageHeight / this.viewWidth;
            cropLeft = (int) (this.offsetY * scaleX);
            cropTop = (int) (this.offsetX * scaleY);
            cropWidthPx = (int) (this.cropHeight * scaleX);
            cropHeightPx = (int) (this.cropWidth * scaleY);
          } else if (rotation == 2) {
            float viewWidthF = this.viewWidth;
            float scaleX = imageWidth / viewWidthF;
            float viewHeightF = this.viewHeight;
            float scaleY = imageHeight / viewHeightF;
            // A half turn measures from the far corner. With scale 2 in a 1280-wide image, offsetX
            // 100 and width 200 give left 1280 - 300*2 = 680.
            cropLeft = (int) (imageWidth - (this.offsetX + this.cropWidth) * scaleX);
            cropTop = (int) (imageHeight - (this.offsetY + this.cropHeight) * scaleY);
            cropWidthPx = (int) (this.cropWidth * scaleX);
            cropHeightPx = (int) (this.cropHeight * scaleY);
          } else if (rotation == 3) {
            float viewHeightF = this.viewHeight;
            float scaleX = imageWidth / viewHeightF;
            float viewWidthF = this.viewWidth;
            float scaleY = imageHeight / viewWidthF;
            // Like the quarter turn, with swapped axes, but measured from the far edges of the
            // image.
            cropLeft = (int) (imageWidth - (this.offsetY + this.cropHeight) * scaleX);
            cropTop = (int) (imageHeight - (this.offsetX + this.cropWidth) * scaleY);
            cropWidthPx = (int) (this.cropHeight * scaleX);
            cropHeightPx = (int) (this.cropWidth * scaleY);
          }
          // A rotation outside 0–3 leaves the size at 0, so the method returns null without
          // decoding.
          if (cropWidthPx > 0 && cropHeightPx > 0) {
            try {
              // createBitmap throws if the rectangle extends past the bitmap; the exception is
              // caught and null is returned.
              return decodeRotated(Bitmap.createBitmap(fullBitmap, cropLeft, cropTop, cropWidthPx, cropHeightPx), rotation);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        return null;
    }
  }

  /**
   * Same mapping as mode 1, but with no size check: any exception reaches detect, which falls back
   * to the full frame.
   */
  public final SparseArray crop(RatingHelper frame) {
    byte[] frameBytes = frame.toGrayscaleBuffer().array();
    FrameMetadata metadata = (FrameMetadata) frame.primary;
    int imageWidth = metadata.width;
    int imageHeight = metadata.height;
    YuvImage yuvImage = new YuvImage(frameBytes, metadata.format, imageWidth, imageHeight, null);
    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
    yuvImage.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 100, jpegStream);
    byte[] jpegBytes = jpegStream.toByteArray();
    Bitmap fullBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
    int rotation = metadata.rotation;
    int cropLeft = 0;
    int cropTop = 0;
    int cropWidthPx = 0;
    int cropHeightPx = 0;
    // Map the on-screen crop window into camera image coordinates for the frame rotation.
    if (rotation == 0) {
      float scaleX = (float) imageWidth / this.viewWidth;
      float scaleY = (float) imageHeight / this.viewHeight;
      cropLeft = (int) (this.offsetX * scaleX);
      cropTop = (int) (this.offsetY * scaleY);
      cropWidthPx = (int) (this.cropWidth * scaleX);
      cropHeightPx = (int) (this.cropHeight * scaleY);
    } else if (rotation == 1) {
      float scaleX = (float) imageWidth / this.viewHeight;
      float scaleY = (float) imageHeight / this.viewWidth;
      cropLeft = (int) (this.offsetY * scaleX);
      cropTop = (int) (this.offsetX * scaleY);
      cropWidthPx = (int) (this.cropHeight * scaleX);
      cropHeightPx = (int) (this.cropWidth * scaleY);
    } else if (rotation == 2) {
      float viewWidthF = this.viewWidth;
      float scaleX = imageWidth / viewWidthF;
      float viewHeightF = this.viewHeight;
      float scaleY = imageHeight / viewHeightF;
      cropLeft = (int) (imageWidth - (this.offsetX + this.cropWidth) * scaleX);
      cropTop = (int) (imageHeight - (this.offsetY + this.cropHeight) * scaleY);
      cropWidthPx = (int) (this.cropWidth * scaleX);
      cropHeightPx = (int) (this.cropHeight * scaleY);
    } else if (rotation == 3) {
      float viewHeightF = this.viewHeight;
      float scaleX = imageWidth / viewHeightF;
      float viewWidthF = this.viewWidth;
      float scaleY = imageHeight / viewWidthF;
      cropLeft = (int) (imageWidth - (this.offsetY + this.cropHeight) * scaleX);
      cropTop = (int) (imageHeight - (this.offsetX + this.cropWidth) * scaleY);
      cropWidthPx = (int) (this.cropHeight * scaleX);
      cropHeightPx = (int) (this.cropWidth * scaleY);
    }
    // Throws for a zero size, for a rotation outside 0–3, or for a window beyond the bitmap.
    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(fullBitmap, cropLeft, cropTop, cropWidthPx, cropHeightPx);
    if (this.previewView != null) {
      // Posts the crop, tagged 6, to run on the view's thread.
      this.previewView.post(new PreviewFrameUpdater(this, 6, bitmapCreateBitmap));
    }
    // Width and height are written into the new frame's metadata so the detector sees the crop's
    // size, not the camera's.
    RatingHelper croppedFrame = new RatingHelper();
    int width = bitmapCreateBitmap.getWidth();
    int height = bitmapCreateBitmap.getHeight();
    croppedFrame.quaternary = bitmapCreateBitmap;
    FrameMetadata croppedMetadata = (FrameMetadata) croppedFrame.primary;
    croppedMetadata.width = width;
    croppedMetadata.height = height;
    ByteBuffer croppedBuffer = (ByteBuffer) croppedFrame.secondary;
    return ((BarcodeDetector) this.backend).detect(croppedFrame);
  }

  /**
   * Turns the crop upright, then decodes it. The result is null on failure or short text, and
   * empty for a format outside the four mapped.
   */
  public final SparseArray decodeRotated(Bitmap bitmap, int rotation) {
    if (rotation != 0) {
      // Rotation codes 1, 2 and 3 map to 90, 180 and 270 degrees; any other code gives 0.
      float degrees = rotation != 1 ? rotation != 2 ? rotation != 3 ? 0.0f : 270.0f : 180.0f : 90.0f;
      Matrix matrix = new Matrix();
      matrix.postRotate(degrees);
      // At 90 or 270 degrees the new bitmap swaps width and height; true asks for filtered
      // resampling.
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    if (this.previewView != null) {
      // Posts the upright bitmap, tagged 7, to run on the view's thread.
      this.previewView.post(new PreviewFrameUpdater(this, 7, bitmap));
    }
    int[] pixels = new int[bitmap.getHeight() * bitmap.getWidth()];
    // The pixels are read as packed ARGB ints, row stride equal to the width, which
    // RGBLuminanceSource converts to luminance.
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    LuminanceSource luminanceSource = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    BinaryBitmap binaryImage = new BinaryBitmap(new ImageBinarizer(luminanceSource));
    MultiFormatReader multiFormatReader = new MultiFormatReader();
    SparseArray sparseArray = null;
    try {
      // backend must be the hints table built by the no-argument constructor. decode throws when
      // no code is found, which leaves the result null.
      Result decodeResult = multiFormatReader.decode(binaryImage, (Hashtable) this.backend);
      // A text of 5 characters or fewer is dropped, and the result stays null.
      if (decodeResult.getText().length() > 5) {
        sparseArray = new SparseArray();
        Barcode barcode = new Barcode();
        BarcodeFormat format = decodeResult.getBarcodeFormat();
        int formatCode = -1;
        // Translate the decoder's format into the Barcode format constants.
        switch (format) {
          case EAN_8:
            formatCode = Barcode.EAN_8;
            break;
          case EAN_13:
            formatCode = Barcode.EAN_13;
            break;
          case UPC_E:
            formatCode = Barcode.UPC_E;
            break;
          case UPC_A:
            formatCode = Barcode.UPC_A;
            break;
          default:
            break;
        }
        // Any other format leaves the SparseArray empty but non-null.
        if (formatCode != -1) {
          barcode.format = formatCode;
          barcode.rawValue = decodeResult.getText();
          barcode.displayValue = decodeResult.getText();
          // The barcode's hash code serves as the key.
          sparseArray.append(barcode.hashCode(), barcode);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sparseArray;
  }

  /**
   * Stores the view size and crop window, all in view pixels. Both modes keep the same six values;
   * detect and crop rescale them on every frame.
   */
  public final void setCropParams(int viewWidth, int viewHeight, int offsetX, int offsetY, int cropWidth, int cropHeight) {
    switch (this.variant) {
      case 0: 
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        break;
      default: 
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        break;
    }
  }

  // 0: crop and hand the frame to the barcode detector; 1: crop, rotate and decode with the hints table.
  public final int variant;
  /**
   * When non-null, each crop and upright bitmap is posted to this view.
   */
  public ImageView previewView = null;
  /**
   * The view size here and the window below are read by both crop paths; all stay 0 until
   * setCropParams runs.
   */
  public int viewWidth = 0;
  public int viewHeight = 0;
  public int offsetX = 0;
  public int offsetY = 0;
  public int cropWidth = 0;
  public int cropHeight = 0;
  // The barcode detector for variant 0, the decode hints for variant 1.
  public Object backend;

  /**
   * Mode 1: the hints limit the decoder to EAN-13 and UPC-A.
   */
  public BarcodeFrameDetector() {
    this.variant = 1;
    this.backend = null;
    Vector vector = new Vector();
    vector.addElement(BarcodeFormat.EAN_13);
    vector.addElement(BarcodeFormat.UPC_A);
    Hashtable hashtable = new Hashtable();
    this.backend = hashtable;
    hashtable.put(DecodeHintType.POSSIBLE_FORMATS, vector);
  }

}
