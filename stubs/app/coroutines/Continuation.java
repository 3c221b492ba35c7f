// Stand-in for kotlin coroutines Continuation.
package app.coroutines;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
