// Stand-in for Google datatransport internals: TransportRuntime.
package transport;

public final class TransportRuntime {
}
