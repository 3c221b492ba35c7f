// Stand-in for Firebase Performance's logger: writes to Logcat.
package perflogging;

public final class PerfLogger {
    private static final PerfLogger INSTANCE = new PerfLogger();

    public static PerfLogger getInstance() {
        return INSTANCE;
    }
}
