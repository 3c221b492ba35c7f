// Stand-in for an androidx.datastore internal (shrunk name u0.s_2): the cancellation handler singleton r.
package u0;

public final class s_2 {
    public static final s_2 r = new s_2();
}
