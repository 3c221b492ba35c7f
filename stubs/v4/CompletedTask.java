// Stand-in for play-services tasks Task implementation: an already completed task.
package v4;

import java.util.concurrent.Executor;

public final class CompletedTask extends h_2 {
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

    /**
     * Skips the continuation; play-services runs it into a new task.
     */
    @Override
    public final CompletedTask continueWith(Executor executor, Object continuation) {
        return this;
    }

    @Override
    public final CompletedTask continueWithTask(Executor executor, Object continuation) {
        return this;
    }
}
