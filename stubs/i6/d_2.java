// Stand-in for Play Core SplitCompat internals (shrunk name d_2): a callback bound to its owner.
package i6;

public final class d_2 {
    public d_2(Object owner) {
    }
}
