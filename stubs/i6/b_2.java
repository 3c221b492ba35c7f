// Stand-in for Play Core SplitCompat internals (shrunk name b_2): split storage.
package i6;

public class b_2 {
    public void b() {
    }
}
