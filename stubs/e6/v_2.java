// Stand-in for Play Core SplitCompat internals (shrunk name v_2): a lazy value.
package e6;

public interface v_2 {
    Object a();
}
