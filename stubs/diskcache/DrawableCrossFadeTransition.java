// Stand-in for Glide's DrawableCrossFadeTransition: a fade of the given duration.
package diskcache;

import cache.strategy.Transition;

public class DrawableCrossFadeTransition implements Transition {
    public final int duration;
    public final boolean crossFade;

    public DrawableCrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Object resource, ViewAdapter target) {
        return false;
    }
}
