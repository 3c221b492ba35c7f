// Stand-in for Firebase components internals (shrunk name f_2).
package s6;

public final class f_2 {
    public static final Object o = new Object();
}
