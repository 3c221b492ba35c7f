// Stand-in for zxing's ResultPoint under its shrunk name: a real ResultPoint.
package v8;

import com.google.zxing.ResultPoint;

public class l_2 extends ResultPoint {
  public l_2(float x, float y) {
    super(x, y);
  }

  public static l_2[] of(ResultPoint[] points) {
    l_2[] out = new l_2[points.length];
    for (int i = 0; i < points.length; i++) {
      out[i] = new l_2(points[i].getX(), points[i].getY());
    }
    return out;
  }
}
