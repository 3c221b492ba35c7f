// Stand-in for OpenCV's Android loader: loads the OpenCV natives of this machine through bytedeco's javacpp.
package org.opencv.android;

public class OpenCVLoader {
  private static Boolean loaded;

  public static synchronized boolean initDebug() {
    if (loaded == null) {
      try {
        org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
        loaded = Boolean.TRUE;
      } catch (Throwable e) {
        e.printStackTrace();
        loaded = Boolean.FALSE;
      }
    }
    return loaded;
  }
}
