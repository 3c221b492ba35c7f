// Stand-in for a kotlin CoroutineContext (shrunk name lc.d0_2): l(key) looks an element up; x is the Job key.
package lc;

public class d0_2 {
    public static final Object x = new Object();

    public Object l(Object key) {
        return null;
    }
}
