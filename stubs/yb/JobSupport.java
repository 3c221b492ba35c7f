// Stand-in for kotlinx.coroutines' JobSupport: invokeOnCompletion() registers a completion handler.
package yb;

public class JobSupport implements Job {
    /**
     * Registers nothing and returns null; kotlinx.coroutines returns a DisposableHandle.
     */
    public Object invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Object handler) {
        return null;
    }
}
