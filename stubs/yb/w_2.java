// Stand-in for kotlinx.coroutines' CoroutineScope (shrunk name yb.w_2): f() is its context.
package yb;

public interface w_2 {
    lc.d0_2 f();
}
