// Stand-in for Google datatransport internals: an event to send.
package transport;

public final class TransportEvent {
}
