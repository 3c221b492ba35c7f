// Stand-in for a play-services client connection internal (shrunk name f_2).
package a4;

public final class f_2 {
    public b4.BaseGmsClient e;

    public final void k() {
    }
}
