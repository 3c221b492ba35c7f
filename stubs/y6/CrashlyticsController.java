// Stand-in for Crashlytics internals controller and its background worker.
package y6;

public final class CrashlyticsController {
    public final CrashlyticsController e = this;

    public final void u(Runnable task) {
    }
}
