// Stand-in for Google datatransport internals: ForcedSender.
package transport;

import sending.TransportImpl;

public final class ForcedSender {
    public TransportImpl transport;
}
