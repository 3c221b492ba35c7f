// Stand-in for Google datatransport internals: the event store.
package store;

public interface EventStore {
}
