// Stand-in for Glide's request.transition.Transition (not served here): whether a transition runs for a result.
package cache.strategy;

public interface Transition {
    boolean transition(Object resource, ViewAdapter target);

    // Glide's Transition.ViewAdapter: the view a transition runs on.
    interface ViewAdapter {
    }
}
