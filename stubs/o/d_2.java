// Stand-in for collection's LongSparseArray (shrunk name, not served here).
package o;

import java.util.TreeMap;

public class d_2 extends TreeMap<Long, Object> {
}
