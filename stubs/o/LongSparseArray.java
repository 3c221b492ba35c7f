// Stand-in for collection's LongSparseArray (not served here).
package o;

import java.util.TreeMap;

public class LongSparseArray extends TreeMap<Long, Object> {
}
