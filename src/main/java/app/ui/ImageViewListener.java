/*
 * Image load listener that puts a loaded drawable into its ImageView and calls the optional
 * callback. On failure it only calls the callback. Both values of kind lead to the same steps, so
 * kind does not change behaviour, and every path returns true.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imagerequest.RequestListener;
import imagesource.DataSource;
import imagetarget.Target;

public final class ImageViewListener implements RequestListener {

    public final int kind;
    public final ImageCallback callback;
    public final ImageView view;

    public ImageViewListener(ImageCallback callback, ImageView view, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object _unused, Target target, DataSource dataSource, boolean isFirstResource) {
        switch(kind) {
            case 0: {
                // The isFirstResource flag is passed on, but applyDrawable ignores it.
                return applyDrawable((Drawable) resource, isFirstResource);
            }
            default: return applyDrawable((Drawable) resource, isFirstResource);
        }
    }

    @Override
    public final boolean onLoadFailed(boolean _unused) {
        int kind = this.kind;
        ImageCallback callback = this.callback;

        switch (kind) {
            case 0: {
                // A failed load still ends loading for the callback, and the view keeps whatever
                // it showed before.
                if (callback != null) {
                    callback.onLoadFinished();
                }
                return true;
            }
            default: {
                if (callback != null) {
                    callback.onLoadFinished();
                }
                return true;
            }
        }
    }

    /**
     * Sets the drawable before notifying, so the callback already sees the new image in place; a
     * null callback is skipped.
     */
    public final boolean applyDrawable(Drawable drawable, boolean _unused) {
        int kind = this.kind;
        ImageCallback callback = this.callback;
        ImageView view = this.view;

        switch (kind) {
            case 0: {
                view.setImageDrawable(drawable);
                if (callback != null) {
                    callback.onLoadFinished();
                }
                return true;
            }
            default: {
                view.setImageDrawable(drawable);
                if (callback != null) {
                    callback.onLoadFinished();
                }
                return true;
            }
        }
    }
}
