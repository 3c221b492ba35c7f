// Stand-in for kotlin coroutines Continuation.
package app.coroutines;

public interface Resumable {
    ExecutionContext getContext();

    void resumeWith(Object result);
}
