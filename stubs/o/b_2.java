// Stand-in for collection's ArraySet (shrunk name, not served here).
package o;

import java.util.LinkedHashSet;

public class b_2 extends LinkedHashSet {
}
