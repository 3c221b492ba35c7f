// Stand-in for OpenCV's Android Utils: copies pixels between Bitmaps (ARGB_8888) and RGBA / RGB / gray Mats.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
  public static void bitmapToMat(Bitmap bitmap, Mat mat) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] argb = new int[w * h];
    // getPixels yields unpremultiplied colours, so translucent pixels differ from OpenCV's default
    // bitmapToMat, which copies the bitmap's premultiplied bytes.
    bitmap.getPixels(argb, 0, w, 0, 0, w, h);
    byte[] rgba = new byte[w * h * 4];
    for (int i = 0; i < argb.length; i++) {
      int c = argb[i];
      rgba[i * 4] = (byte) (c >> 16);
      rgba[i * 4 + 1] = (byte) (c >> 8);
      rgba[i * 4 + 2] = (byte) c;
      rgba[i * 4 + 3] = (byte) (c >>> 24);
    }
    mat.create(h, w, CvType.CV_8UC4);
    mat.put(0, 0, rgba);
  }

  public static void matToBitmap(Mat mat, Bitmap bitmap) {
    Mat src = mat.isContinuous() ? mat : mat.clone();
    int w = src.cols();
    int h = src.rows();
    int channels = src.channels();
    if (w != bitmap.getWidth() || h != bitmap.getHeight()) {
      throw new IllegalArgumentException("Mat and Bitmap sizes differ");
    }
    byte[] data = new byte[w * h * channels];
    src.get(0, 0, data);
    int[] argb = new int[w * h];
    for (int i = 0; i < argb.length; i++) {
      int o = i * channels;
      int r = data[o] & 0xff;
      int g = channels >= 3 ? data[o + 1] & 0xff : r;
      int b = channels >= 3 ? data[o + 2] & 0xff : r;
      int a = channels == 4 ? data[o + 3] & 0xff : 255;
      argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
    }
    bitmap.setPixels(argb, 0, w, 0, 0, w, h);
  }
}
