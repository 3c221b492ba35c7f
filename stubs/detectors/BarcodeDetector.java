// Stand-in for play-services vision BarcodeDetector: decodes EAN/UPC codes in a frame with zxing.
package detectors;

import android.graphics.Bitmap;
import android.util.SparseArray;

import app.rating.RatingHelper;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import frames.FrameMetadata;
import vision.FrameDetector;

public class BarcodeDetector extends FrameDetector {
  public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

  public BarcodeDetector() {
    hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.UPC_A, BarcodeFormat.EAN_8, BarcodeFormat.UPC_E));
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
  }

  @Override
  public SparseArray detect(RatingHelper frame) {
    SparseArray out = new SparseArray();
    LuminanceSource source;
    Bitmap bitmap = (Bitmap) frame.quaternary;
    if (bitmap != null) {
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();
      int[] pixels = new int[w * h];
      bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
      source = new RGBLuminanceSource(w, h, pixels);
    } else {
      FrameMetadata metadata = (FrameMetadata) frame.primary;
      ByteBuffer data = (ByteBuffer) frame.secondary;
      if (data == null || metadata == null) {
        return out;
      }
      // Ignores metadata.rotation and format and reads the buffer as upright luma.
      source = new PlanarYUVLuminanceSource(data.array(), metadata.width, metadata.height, 0, 0, metadata.width, metadata.height, false);
    }
    try {
      // Decodes at most one code and sets only its format and values, unlike play-services, which
      // reports every code found with its corners.
      Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
      Barcode barcode = new Barcode();
      switch (result.getBarcodeFormat()) {
        case EAN_13: barcode.format = Barcode.EAN_13; break;
        case EAN_8: barcode.format = Barcode.EAN_8; break;
        case UPC_A: barcode.format = Barcode.UPC_A; break;
        case UPC_E: barcode.format = Barcode.UPC_E; break;
        default: return out;
      }
      barcode.rawValue = result.getText();
      barcode.displayValue = result.getText();
      out.append(0, barcode);
    } catch (Exception e) {
      // no code in this frame
    }
    return out;
  }
}
