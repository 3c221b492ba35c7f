// Stand-in for collection's ArraySet (not served here).
package o;

import java.util.LinkedHashSet;

public class ArraySet extends LinkedHashSet {
}
