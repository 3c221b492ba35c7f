// Stand-in for a shrunk kotlinx.coroutines channel result marker holder (a7.c1_2): a = sent, b = closed.
package a7;

public final class c1_2 {
    public static final Object a = new Object();
    public static final Object b = new Object();
}
