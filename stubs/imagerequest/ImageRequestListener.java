// Stand-in for Glide's RequestListener (renamed imagerequest.ImageRequestListener): told when a load
// ends; returning true means the listener has shown the result itself.
package imagerequest;

import imagesource.ImageDataSource;
import imagetarget.ImageTarget;

public interface ImageRequestListener {
    boolean onResourceReady(Object resource, Object model, ImageTarget target, ImageDataSource dataSource, boolean isFirstResource);

    boolean onLoadFailed(boolean isFirstResource);
}
