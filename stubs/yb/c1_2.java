// Stand-in for kotlinx.coroutines' JobSupport (shrunk name yb.c1_2): B() registers a completion handler.
package yb;

public class c1_2 implements t0_2 {
    public Object B(boolean onCancelling, boolean invokeImmediately, Object handler) {
        return null;
    }
}
