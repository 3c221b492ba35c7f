// Stand-in for Google datatransport internals: TransportImpl.
package sending;

public final class EventTransport {
    public SendContext transportContext;
}
