// Stand-in for Google datatransport internals: the event scheduler.
package transport.scheduling;

public interface Scheduler {
}
