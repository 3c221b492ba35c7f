// Stand-in for Firebase Performance trace metric builder (shrunk name d_2).
package b8;

public final class d_2 {
    public final void n(long duration) {
    }
}
