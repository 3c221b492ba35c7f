// Stand-in for Glide's DrawableCrossFadeTransition: a fade of the given duration.
package diskcache;

import cache.strategy.Transition;
import cache.strategy.CacheTarget;

public class DrawableCrossFadeTransition implements Transition {
    public final int duration;
    public final boolean crossFade;

    public DrawableCrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean shouldCache(Object resource, CacheTarget target) {
        return false;
    }
}
