// Stand-in for appcompat's serial-executor guard (shrunk name, not served here): runs the next queued task.
package androidx.appcompat.app;

public class w0_2 {
    /**
     * Empty here, so no queued task is ever started.
     */
    public void a() {
    }
}
