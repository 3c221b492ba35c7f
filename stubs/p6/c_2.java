// Stand-in for a shrunk merged library class: kind 20 is zxing's Data Matrix detector state (image in r,
// white-rectangle detector in s); the other kinds only hold their target and payload.
package p6;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.util.Map;

import d9.ResultPointsAndTransitions;
import v8.l_2;

public final class c_2 {
  public final int q;
  public final Object r;
  public Object s;

  public c_2(Object target, int kind) {
    this.q = kind;
    this.r = target;
    if (kind == 20) {
      // A NotFoundException from WhiteRectangleDetector leaves s null here, where zxing's Data
      // Matrix Detector constructor throws it.
      try {
        this.s = new WhiteRectangleDetector((BitMatrix) target);
      } catch (NotFoundException e) {
        this.s = null;
      }
    }
  }

  public c_2(Object target, int kind, Object payload) {
    this.q = kind;
    this.r = target;
    this.s = payload;
  }

  // Counts colour changes along the straight line between two points.
  public final ResultPointsAndTransitions transitionsBetween(l_2 from, l_2 to) {
    BitMatrix image = (BitMatrix) this.r;
    float dx = to.getX() - from.getX();
    float dy = to.getY() - from.getY();
    // Walks rounded, evenly spaced points and stops at the image edge, unlike zxing's Bresenham
    // walk, so counts can differ.
    int steps = (int) Math.max(Math.abs(dx), Math.abs(dy));
    int transitions = 0;
    boolean last = image.get((int) from.getX(), (int) from.getY());
    for (int i = 1; i <= steps; i++) {
      int x = Math.round(from.getX() + dx * i / steps);
      int y = Math.round(from.getY() + dy * i / steps);
      if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
        break;
      }
      boolean bit = image.get(x, y);
      if (bit != last) {
        transitions++;
        last = bit;
      }
    }
    return new ResultPointsAndTransitions(from, to, transitions);
  }

  public final boolean isValid(l_2 p) {
    BitMatrix image = (BitMatrix) this.r;
    return p.getX() >= 0 && p.getX() < image.getWidth() && p.getY() > 0 && p.getY() < image.getHeight();
  }

  public static void increment(Map map, l_2 key) {
    Integer count = (Integer) map.get(key);
    map.put(key, count == null ? 1 : count + 1);
  }

  public static BitMatrix sampleGrid(BitMatrix image, l_2 topLeft, l_2 bottomLeft, l_2 bottomRight, l_2 topRight, int dimX, int dimY) throws NotFoundException {
    return GridSampler.getInstance().sampleGrid(image, dimX, dimY,
        0.5f, 0.5f, dimX - 0.5f, 0.5f, dimX - 0.5f, dimY - 0.5f, 0.5f, dimY - 0.5f,
        topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
  }
}
