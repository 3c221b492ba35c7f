// Stand-in for play-services measurement internals (shrunk name u2_2): the flag constants.
package r4;

public final class u2_2 {
    public static final Object v0_2 = new Object();
}
