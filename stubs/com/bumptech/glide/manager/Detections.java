// Stand-in for play-services vision Detector.Detections (placed under this Glide package): the detected items of one frame and the frame's metadata.
package com.bumptech.glide.manager;

import android.util.SparseArray;

public final class Detections {
  public final SparseArray detectedItems;
  public final Object metadata;

  public Detections(SparseArray items, Object metadata) {
    this.detectedItems = items != null ? items : new SparseArray();
    this.metadata = metadata;
  }
}
