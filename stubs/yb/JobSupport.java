// Stand-in for kotlinx.coroutines' JobSupport: B() registers a completion handler.
package yb;

public class JobSupport implements Job {
    public Object B(boolean onCancelling, boolean invokeImmediately, Object handler) {
        return null;
    }
}
