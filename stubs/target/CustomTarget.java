// Stand-in for Glide's CustomTarget: a non-view target that receives the loaded image.
package target;

import android.graphics.drawable.Drawable;

import imagetarget.Target;
import cache.strategy.Transition;

public abstract class CustomTarget implements Target {
    /**
     * Abstract here, unlike Glide, whose CustomTarget reports its fixed size.
     */
    public abstract void getSize(SizeCallback callback);

    public abstract void removeCallback(SizeCallback callback);

    public abstract void onResourceReady(Object resource, Transition transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
