// Stand-in for play-services vision Detector: detect(frame) per frame, results handed to the processor.
package vision;

import android.util.SparseArray;

import app.rating.RatingHelper;

import com.bumptech.glide.manager.Detections;

import detection.DetectionProcessor;

public abstract class FrameDetector {
  public DetectionProcessor processor;

  public abstract SparseArray detect(RatingHelper frame);

  public boolean isOperational() {
    return true;
  }

  public void setProcessor(DetectionProcessor processor) {
    this.processor = processor;
  }

  public void receiveFrame(RatingHelper frame) {
    SparseArray items = detect(frame);
    DetectionProcessor p = this.processor;
    // No processor drops the results; the vision Detector throws IllegalStateException instead.
    if (p != null) {
      p.receiveDetections(new Detections(items, frame.primary));
    }
  }

  public void release() {
    DetectionProcessor p = this.processor;
    this.processor = null;
    if (p != null) {
      p.release();
    }
  }
}
