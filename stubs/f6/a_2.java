// Stand-in for Play Core SplitCompat internals (shrunk name a_2): a broadcast receiver state.
package f6;

public abstract class a_2 {
    public void c(boolean alwaysOn) {
    }
}
