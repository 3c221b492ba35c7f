// Stand-in for Google datatransport internals: a transport context with a priority.
package sending;

import priorities.SendPriority;

public final class SendContext {
    public final SendContext withPriority(SendPriority priority) {
        return this;
    }
}
