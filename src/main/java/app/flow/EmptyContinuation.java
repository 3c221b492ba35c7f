/*
 * A continuation with an empty context, shared through the single INSTANCE, for resumptions that
 * nothing needs to observe.
 */
package app.flow;

import app.coroutines.EmptyCoroutineContext;
import app.coroutines.CoroutineContext;
import app.coroutines.Continuation;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override  
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    // Results are ignored.
    @Override  
    public void resumeWith(Object result) {
    }
}
