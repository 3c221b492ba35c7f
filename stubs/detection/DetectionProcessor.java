// Stand-in for play-services vision Detector.Processor: receives each frame's detections.
package detection;

import com.bumptech.glide.manager.Detections;

public interface DetectionProcessor {
  void release();

  void receiveDetections(Detections detections);
}
