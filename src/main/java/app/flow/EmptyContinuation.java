package app.flow;

import app.coroutines.EmptyExecutionContext;
import app.coroutines.ExecutionContext;
import app.coroutines.Resumable;

/**
 * Stateless, so one shared instance serves every caller. Its context is always the empty one,
 * whatever context the caller has.
 */
public final class EmptyContinuation implements Resumable {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override  
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }

    // Results are ignored.
    @Override  
    public void resumeWith(Object result) {
    }
}
