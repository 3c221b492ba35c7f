/*
 * Keeps one platform's covers in memory as parallel lists of item ids and SIZE-by-SIZE grey float
 * thumbnails. InitMatcher fills the lists, ReleaseMatcher empties them, and Match compares a probe
 * cover against every thumbnail. Every public method is synchronized on the class, so a load on a
 * worker thread and a match never see half-filled lists.
 */
package com.belredex.obnerix.util;

import com.belredex.obnerix.structs.MatchResult;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The cover matcher: the scanner data of one platform (cover images named <item id>.png/.jpg) is
 * reduced to small normalised grey thumbnails; a detected cover is matched against them by
 * normalised correlation.
 */
public final class MatcherUtil {
  public static final int SIZE = 48;
  public static final double MIN_SCORE = 0.6;

  private static final ArrayList<Integer> ids = new ArrayList<>();
  private static final ArrayList<Mat> thumbs = new ArrayList<>();
  private static String loadedDir;

  public static synchronized boolean Inited() {
    return loadedDir != null;
  }

  public static synchronized String LoadedDir() {
    return loadedDir;
  }

  /** Loads the covers in dir; false when there are none. */
  public static synchronized boolean InitMatcher(File dir) {
    // Clears first, so a failed load leaves the matcher uninitialised instead of still holding the
    // previous platform.
    ReleaseMatcher();
    File[] files = dir.listFiles();
    if (files == null) {
      return false;
    }
    for (File f : files) {
      String name = f.getName();
      int dot = name.lastIndexOf('.');
      // Example: "123.png" gives id 123. ".png" (dot at 0), "readme" (no dot) and "abc.jpg" (not a
      // number) are skipped, as is any file that imread cannot decode.
      if (dot <= 0) {
        continue;
      }
      int id;
      try {
        id = Integer.parseInt(name.substring(0, dot));
      } catch (NumberFormatException e) {
        continue;
      }
      Mat img = Imgcodecs.imread(f.getAbsolutePath());
      if (img.empty()) {
        continue;
      }
      ids.add(id);
      thumbs.add(thumbnail(img));
    }
    if (ids.isEmpty()) {
      return false;
    }
    loadedDir = dir.getAbsolutePath();
    return true;
  }

  public static synchronized void ReleaseMatcher() {
    ids.clear();
    thumbs.clear();
    loadedDir = null;
  }

  /** Best matches first; only those scoring at least MIN_SCORE. */
  public static synchronized ArrayList<MatchResult> Match(Mat cover) {
    ArrayList<MatchResult> results = new ArrayList<>();
    if (cover == null || cover.empty() || thumbs.isEmpty()) {
      return results;
    }
    Mat probe = thumbnail(cover);
    ArrayList<double[]> scored = new ArrayList<>();
    Mat score = new Mat();
    for (int i = 0; i < thumbs.size(); i++) {
      // Probe and thumbnail are both SIZE by SIZE, so the result is a single value from -1 to 1.
      // For example, 0.55 is dropped and 0.72 is kept.
      Imgproc.matchTemplate(probe, thumbs.get(i), score, Imgproc.TM_CCOEFF_NORMED);
      double s = score.get(0, 0)[0];
      if (s >= MIN_SCORE) {
        scored.add(new double[]{s, ids.get(i)});
      }
    }
    Collections.sort(scored, (a, b) -> Double.compare(b[0], a[0]));
    for (double[] s : scored) {
      MatchResult r = new MatchResult();
      r.gameID = (int) s[1];
      results.add(r);
    }
    return results;
  }

  /**
   * Both sides pass through here, so their type and size agree, which matchTemplate requires.
   * equalizeHist needs 8-bit grey input, and it spreads each thumbnail's brightness over the full
   * range before the comparison.
   */
  private static Mat thumbnail(Mat img) {
    Mat gray = new Mat();
    int ch = img.channels();
    if (ch == 4) {
      Imgproc.cvtColor(img, gray, Imgproc.COLOR_BGRA2GRAY);
    } else if (ch == 3) {
      Imgproc.cvtColor(img, gray, Imgproc.COLOR_BGR2GRAY);
    } else {
      img.copyTo(gray);
    }
    Mat small = new Mat();
    Imgproc.resize(gray, small, new Size(SIZE, SIZE), 0, 0, Imgproc.INTER_AREA);
    Imgproc.equalizeHist(small, small);
    Mat f = new Mat();
    small.convertTo(f, CvType.CV_32F);
    return f;
  }
}
