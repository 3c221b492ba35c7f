// Stand-in for Play Core SplitCompat internals (shrunk name f_2): the default executor choice.
package j6;

public enum f_2 {
    INSTANCE
}
