// Stand-in for Crashlytics internals breadcrumb writer (shrunk name n_2).
package y6;

public final class n_2 implements Runnable {
    public n_2(CrashlyticsController controller, long time, String message) {
    }

    @Override
    public final void run() {
    }
}
