// Stand-in for Crashlytics' session settings (not read here).
package limits;

public final class SessionLimits {
    public SessionLimits(int maxCustomExceptionEvents, int maxCompleteSessionsCount, int kind) {
    }
}
