// Stand-in for Glide's RequestListener: told when a load
// ends; returning true means the listener has shown the result itself.
package imagerequest;

import imagesource.DataSource;
import imagetarget.Target;

public interface RequestListener {
    boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource);

    boolean onLoadFailed(boolean isFirstResource);
}
