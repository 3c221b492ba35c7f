// Stand-in for an androidx.datastore internal (shrunk name u0.l_2): the actor's completion handler (kind, owner, cancellation, callback).
package u0;

public final class l_2 {
    public final int kind;
    public final Object owner, cancellation, callback;

    public l_2(int kind, Object owner, Object cancellation, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.cancellation = cancellation;
        this.callback = callback;
    }
}
