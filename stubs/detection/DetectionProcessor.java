// Stand-in for play-services vision Detector.Processor: receives each frame's detections.
package detection;

import com.bumptech.glide.manager.u_2;

public interface DetectionProcessor {
  void release();

  void receiveDetections(u_2 detections);
}
