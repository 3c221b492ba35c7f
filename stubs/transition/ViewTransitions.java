// Stand-in for transition's TransitionManager.beginDelayedTransition (shrunk alias, not served here).
package transition;

import android.transition.TransitionManager;
import android.view.ViewGroup;

public final class ViewTransitions {
    public static void animate(ViewGroup sceneRoot, android.transition.Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
