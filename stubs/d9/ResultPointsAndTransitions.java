// Stand-in for zxing Data Matrix detector's points-and-transitions pair: two points and the colour changes between them.
package d9;

import v8.l_2;

public final class ResultPointsAndTransitions {
  public final l_2 from;
  public final l_2 to;
  public final int transitions;

  public ResultPointsAndTransitions(l_2 from, l_2 to, int transitions) {
    this.from = from;
    this.to = to;
    this.transitions = transitions;
  }
}
