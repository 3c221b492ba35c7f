// Stand-in for Play Core's task listener queue (the same queue as v4.o_2, under the name its callers use).
package v4;

public final class ListenerQueue extends o_2 {
}
