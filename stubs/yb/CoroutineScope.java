// Stand-in for kotlinx.coroutines' CoroutineScope: getCoroutineContext() is its context.
package yb;

public interface CoroutineScope {
    app.coroutines.CoroutineContext getCoroutineContext();
}
