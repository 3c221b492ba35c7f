/*
 * Checks on each resume whether the OpenCV native library loads through initDebug, and prints a
 * message to standard output when it does not.
 */
package com.belredex.obnerix.view;

import android.app.Activity;

import org.opencv.android.OpenCVLoader;

public class TestOpenCVLoad extends Activity {

  @Override
  public final void onResume() {
    super.onResume();

    boolean loadedOkay = OpenCVLoader.initDebug();
    if(loadedOkay == false) {
      System.out.println("Image matching lib test failed to load");
    }

  }
}
