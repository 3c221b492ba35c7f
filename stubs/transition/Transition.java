// Stand-in for glide's request.transition.Transition (shrunk alias, not served here).
package transition;

public interface Transition {
}
