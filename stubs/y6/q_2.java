// Stand-in for Crashlytics internals controller and its background worker (shrunk name q_2).
package y6;

public final class q_2 {
    public final q_2 e = this;

    public final void u(Runnable task) {
    }
}
