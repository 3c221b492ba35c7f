// Stand-in for play-services measurement internals (shrunk name p5_2): the session service.
package r4;

public final class p5_2 {
    public Object q;
    public boolean t;
    public final p5_2 v = this;
    public final p5_2 c = this;

    public final void p() {
    }

    public final void a() {
    }

    public final void a(boolean first, boolean second, long time) {
    }
}
