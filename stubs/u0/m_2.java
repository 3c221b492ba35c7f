// Stand-in for an androidx.datastore internal (shrunk name u0.m_2): the actor's consume loop launched as a coroutine block.
package u0;

public final class m_2 {
    public final Object owner, continuation;

    public m_2(Object owner, Object continuation) {
        this.owner = owner;
        this.continuation = continuation;
    }
}
