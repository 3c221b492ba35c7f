// Stand-in for Google datatransport internals: TransportImpl.
package sending;

public final class TransportImpl {
    public SendContext transportContext;
}
