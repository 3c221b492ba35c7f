// Stand-in for kotlinx.coroutines channel internals ChannelResult (shrunk name l_2).
package ac;

public final class l_2 {
    public static final k_2 b = new k_2();
}
