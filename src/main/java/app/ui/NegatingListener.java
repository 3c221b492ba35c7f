package app.ui;

import imagerequest.ImageRequestListener;
import imagesource.ImageDataSource;
import imagetarget.ImageTarget;

/**
 * Reports true only when the resource is not the first one, for both ready and failed results.
 */
public final class NegatingListener implements ImageRequestListener {

    @Override
    public final boolean onResourceReady(Object resource, Object _unused, ImageTarget target, ImageDataSource dataSource, boolean isFirstResource) {
        return !isFirstResource;
    }

    @Override
    public final boolean onLoadFailed(boolean isFirstResource) {
        return !isFirstResource;
    }
}
