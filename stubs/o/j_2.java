// Stand-in for collection's SimpleArrayMap (shrunk name, not served here).
package o;

import java.util.HashMap;

public class j_2 extends HashMap {
}
