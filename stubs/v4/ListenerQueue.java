// Stand-in for Play Core's task listener queue (the same queue as v4.o_2, under the name its callers use).
package v4;

public final class ListenerQueue extends o_2 {
    public void add(k6.e_2 entry) {
        a(entry);
    }
}
