// Stand-in for Google datatransport internals: a backend that decorates events before sending.
package remote;

import backends.TransportBackend;
import transport.TransportEvent;

public interface RemoteBackend extends TransportBackend {
    TransportEvent decorate(TransportEvent event);
}
