// Stand-in for zxing Data Matrix detector's points-and-transitions pair (shrunk name): two points and the colour changes between them.
package d9;

import v8.l_2;

public final class a_2 {
  public final l_2 a;
  public final l_2 b;
  public final int c;

  public a_2(l_2 from, l_2 to, int transitions) {
    this.a = from;
    this.b = to;
    this.c = transitions;
  }
}
