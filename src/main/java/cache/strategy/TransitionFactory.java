/*
 * A single method that chooses the Transition to use for data coming from a given DataSource.
 */
package cache.strategy;

import imagesource.DataSource;

public interface TransitionFactory
{
    /**
     * Picks the transition to apply for data from the given source.
     */
    Transition build(final DataSource source);
}
