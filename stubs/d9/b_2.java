// Stand-in for zxing Data Matrix detector's comparator (shrunk name): fewest transitions first.
package d9;

import java.util.Comparator;

public final class b_2 implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    return ((a_2) o1).c - ((a_2) o2).c;
  }
}
