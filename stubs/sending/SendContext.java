// Stand-in for Google datatransport internals: a transport context with a priority.
package sending;

import priorities.Priority;

public final class SendContext {
    /**
     * Ignores the priority and returns itself; datatransport returns a copy carrying it.
     */
    public final SendContext withPriority(Priority priority) {
        return this;
    }
}
