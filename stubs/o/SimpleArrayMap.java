// Stand-in for collection's SimpleArrayMap (not served here).
package o;

import java.util.HashMap;

public class SimpleArrayMap extends HashMap {
}
