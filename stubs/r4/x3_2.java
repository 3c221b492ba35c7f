// Stand-in for play-services measurement internals (shrunk name x3_2): the measurement core.
package r4;

public final class x3_2 {
    public d3_2 y;
    public m3_2 x;
    public t4_2 F;
    public final x3_2 w = this;

    public final boolean z() {
        return false;
    }

    public final boolean y(Object value, Object flag) {
        return false;
    }

    public static void k(d3_2 logger) {
    }

    public static void i(m3_2 store) {
    }

    public static void j(t4_2 events) {
    }
}
