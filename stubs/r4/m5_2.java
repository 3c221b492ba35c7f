// Stand-in for play-services measurement internals (shrunk name m5_2): a background transition.
package r4;

public final class m5_2 {
    public l3.h_2 s;
    public long q;
    public long r;
}
