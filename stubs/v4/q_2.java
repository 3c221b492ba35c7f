// Stand-in for play-services tasks Task implementation (shrunk name q_2): an already completed task.
package v4;

import java.util.concurrent.Executor;

public final class q_2 extends h_2 {
    public Object result;
    public Exception exception;

    @Override
    public final boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public final Exception getException() {
        return exception;
    }

    @Override
    public final q_2 d(Executor executor, Object continuation) {
        return this;
    }

    @Override
    public final q_2 e(Executor executor, Object continuation) {
        return this;
    }
}
