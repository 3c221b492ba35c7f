// Stand-in for zxing Data Matrix detector's comparator: fewest transitions first.
package d9;

import java.util.Comparator;

public final class ResultPointsAndTransitionsComparator implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    return ((ResultPointsAndTransitions) o1).transitions - ((ResultPointsAndTransitions) o2).transitions;
  }
}
