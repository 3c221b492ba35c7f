// Stand-in for Google datatransport internals: ForcedSender.
package transport;

import sending.EventTransport;

public final class ForcedSender {
    public EventTransport transport;
}
