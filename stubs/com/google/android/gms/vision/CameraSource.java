// Stand-in for play-services vision CameraSource, i.e. the camera device: it "sees" the image the caller
// names (intent extra IMAGE_EXTRA) or the setting names (system property / env OBNERIX_CAMERA_IMAGE) and
// feeds it to the detector as NV21 frames, every intervalMillis on a worker thread or one by feedFrame().
package com.google.android.gms.vision;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.rating.RatingHelper;

import java.nio.ByteBuffer;

import frames.FrameMetadata;
import vision.FrameDetector;

/**
 * Turns a still image into NV21 frames and feeds them to the detector, on a timer thread or per
 * feedFrame() call; the library's CameraSource instead opens a device camera, is made through
 * CameraSource.Builder and previews into a SurfaceHolder.
 */
public class CameraSource {
  public static final String IMAGE_EXTRA = "com.belredex.obnerix.CameraImageMSG";
  public static final String IMAGE_PROPERTY = "obnerix.camera.image";

  public final FrameDetector detector;
  public final String imagePath;
  public Bitmap image;
  public int rotation = 0;
  /**
   * 200 ms gives about 5 frames a second from the same image; the library's requested frame rate
   * defaults to 30 fps.
   */
  public long intervalMillis = 200;
  public int frameCount = 0;
  private volatile boolean running;
  private Thread thread;

  public CameraSource(FrameDetector detector, String imagePath) {
    this.detector = detector;
    this.imagePath = imagePath;
  }

  public static String imageFor(Intent intent) {
    String path = intent != null ? intent.getStringExtra(IMAGE_EXTRA) : null;
    if (path == null) {
      path = System.getProperty(IMAGE_PROPERTY);
    }
    if (path == null) {
      path = System.getenv("OBNERIX_CAMERA_IMAGE");
    }
    return path;
  }

  public synchronized Bitmap getImage() {
    if (image == null && imagePath != null) {
      try {
        byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(imagePath).toPath());
        image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      } catch (java.io.IOException e) {
        e.printStackTrace();
      }
    }
    return image;
  }

  public int getWidth() {
    Bitmap b = getImage();
    return b != null ? b.getWidth() & ~1 : 0;
  }

  public int getHeight() {
    Bitmap b = getImage();
    return b != null ? b.getHeight() & ~1 : 0;
  }

  public synchronized void start() {
    if (running) {
      return;
    }
    running = true;
    thread = new Thread(() -> {
      while (running) {
        feedFrame();
        try {
          Thread.sleep(intervalMillis);
        } catch (InterruptedException e) {
          return;
        }
      }
    }, "CameraSource");
    thread.setDaemon(true);
    thread.start();
  }

  public synchronized void stop() {
    running = false;
    if (thread != null) {
      thread.interrupt();
      thread = null;
    }
  }

  public boolean isRunning() {
    return running;
  }

  public void release() {
    stop();
    detector.release();
  }

  /** Hands one frame of the image to the detector; false when there is no image to see. */
  public boolean feedFrame() {
    Bitmap b = getImage();
    if (b == null) {
      return false;
    }
    RatingHelper frame = frameOf(b, rotation, frameCount++);
    try {
      detector.receiveFrame(frame);
    } catch (RuntimeException | LinkageError e) {
      e.printStackTrace();
    }
    return true;
  }

  /** A vision frame (RatingHelper mode 12) holding the bitmap as NV21 bytes of even size. */
  public static RatingHelper frameOf(Bitmap bitmap, int rotation, int id) {
    int w = bitmap.getWidth() & ~1;
    int h = bitmap.getHeight() & ~1;
    int[] argb = new int[w * h];
    bitmap.getPixels(argb, 0, w, 0, 0, w, h);
    byte[] nv21 = new byte[w * h * 3 / 2];
    int uv = w * h;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int c = argb[y * w + x];
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, bl = c & 0xff;
        nv21[y * w + x] = (byte) clamp(((66 * r + 129 * g + 25 * bl + 128) >> 8) + 16);
        if ((y & 1) == 0 && (x & 1) == 0) {
          int i = uv + (y / 2) * w + x;
          nv21[i] = (byte) clamp(((112 * r - 94 * g - 18 * bl + 128) >> 8) + 128);
          nv21[i + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * bl + 128) >> 8) + 128);
        }
      }
    }
    RatingHelper frame = new RatingHelper();
    FrameMetadata metadata = (FrameMetadata) frame.primary;
    metadata.width = w;
    metadata.height = h;
    metadata.format = 17;
    metadata.rotation = rotation;
    metadata.id = id;
    metadata.timestampMillis = System.currentTimeMillis();
    frame.secondary = ByteBuffer.wrap(nv21);
    return frame;
  }

  private static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
  }
}
