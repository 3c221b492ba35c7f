// Stand-in for Google datatransport internals: sends one scheduled event.
package transport.scheduling;

import transport.TransportContext;
import transport.TransportEvent;

public final class EventDispatch implements Runnable {
    public EventDispatch(EventScheduler scheduler, TransportContext context, TransportEvent event, int kind) {
    }

    @Override
    public final void run() {
    }
}
