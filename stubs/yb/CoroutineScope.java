// Stand-in for kotlinx.coroutines' CoroutineScope: getCoroutineContext() is its context.
package yb;

public interface CoroutineScope {
    lc.d0_2 getCoroutineContext();
}
