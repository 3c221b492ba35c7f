// Stand-in for kotlinx.coroutines' CoroutineScope: f() is its context.
package yb;

public interface CoroutineScope {
    lc.d0_2 f();
}
