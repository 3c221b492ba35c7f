// Stand-in for Google datatransport internals: told when an event is scheduled or why it was not.
package callback;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
