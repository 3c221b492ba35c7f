// Stand-in for kotlinx.coroutines channel internals ChannelResult.Closed (shrunk name j_2).
package ac;

public final class j_2 {
    public final Throwable a;

    public j_2(Throwable cause) {
        a = cause;
    }
}
