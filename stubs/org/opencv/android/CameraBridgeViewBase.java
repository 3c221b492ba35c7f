// Stand-in for OpenCV's Android camera view base: a view standing where the OpenCV camera preview would be.
package org.opencv.android;

import android.content.Context;
import android.view.SurfaceView;

/**
 * This stub has no camera or frame delivery, unlike OpenCV's.
 */
public class CameraBridgeViewBase extends SurfaceView {
  public CameraBridgeViewBase(Context context) {
    super(context);
  }
}
