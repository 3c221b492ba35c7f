/*
 * Picks the transition for a finished image load from its data source. It builds one
 * DrawableCrossFadeTransition from the constructor's duration and flag and hands that same object
 * to every non-memory source.
 */
package cache.strategy;

import diskcache.DrawableCrossFadeTransition;

import imagesource.DataSource;

/**
 * Memory-cache sources get no transition; every other source shares one cross-fade, built on first
 * use.
 */
public final class DrawableCrossFadeFactory implements TransitionFactory {
    public final boolean isCrossFadeEnabled;
    /**
     * Null until build first sees a source other than MEMORY_CACHE; after that it never changes.
     */
    public DrawableCrossFadeTransition resourceTransition;
    public final int duration;
    
    public DrawableCrossFadeFactory(final int duration, final boolean isCrossFadeEnabled) {
        super();
        this.duration = duration;
        this.isCrossFadeEnabled = isCrossFadeEnabled;
    }
    
    @Override
    public final Transition build(final DataSource source) {
        final Transition transition;
        if (source == DataSource.MEMORY_CACHE) {
            // Memory-cache loads get the shared NoTransition.NONE, so the cross-fade object is
            // never built for them.
            transition = NoTransition.NONE;
        }
        else {
            // created lazily and reused for every other source
            if (this.resourceTransition == null) {
                // Built from the settings fixed at construction, so every later source reuses the
                // same duration and flag.
                this.resourceTransition = new DrawableCrossFadeTransition(this.duration, this.isCrossFadeEnabled);
            }
            transition = this.resourceTransition;
        }
        return transition;
    }
}
