// Stand-in for play-services vision Detector.Detections (shrunk name): the detected items of one frame (t) and the frame's metadata.
package com.bumptech.glide.manager;

import android.util.SparseArray;

public final class u_2 {
  public final SparseArray t;
  public final Object metadata;

  public u_2(SparseArray items, Object metadata) {
    this.t = items != null ? items : new SparseArray();
    this.metadata = metadata;
  }
}
