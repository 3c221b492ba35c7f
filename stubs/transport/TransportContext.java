// Stand-in for Google datatransport internals: TransportContext.
package transport;

public final class TransportContext {
    public String backendName;
}
