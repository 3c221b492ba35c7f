/*
 * Image load listener with no side effects: both callbacks just return the opposite of the flag
 * they receive, so true becomes false.
 */
package app.ui;

import imagerequest.RequestListener;
import imagesource.DataSource;
import imagetarget.Target;

public final class NegatingListener implements RequestListener {

    @Override
    public final boolean onResourceReady(Object resource, Object _unused, Target target, DataSource dataSource, boolean isFirstResource) {
        return !isFirstResource;
    }

    @Override
    public final boolean onLoadFailed(boolean isFirstResource) {
        return !isFirstResource;
    }
}
