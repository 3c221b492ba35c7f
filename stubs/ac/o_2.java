// Stand-in for kotlinx.coroutines channel internals buffered channel (shrunk name o_2).
package ac;

public final class o_2 extends g_2 {
    public o_2(Object onUndelivered, int capacity) {
    }
}
