/*
 * Image load listener with two modes picked by constructor. Kind 0 holds an ImageView and shows
 * the loaded drawable in it. Kind 1 holds a progress drawable and an ImageButton; it returns the
 * negated flag on success, and on failure posts a DeferredAction to the button when the drawable
 * is non-null.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;

import imagerequest.RequestListener;
import imagesource.DataSource;
import imagetarget.Target;

public final class ButtonImageListener implements RequestListener {

    public final Object target;
    public final int kind;
    public final Object control;

    public ButtonImageListener(GlideImageListener wrapped, ImageView view) {
        this.kind = 0;
        this.control = wrapped;
        this.target = view;
    }

    public ButtonImageListener(androidx.swiperefreshlayout.widget.CircularProgressDrawable holder, ImageButton button) {
        this.target = holder;
        this.kind = 1;
        this.control = button;
    }

    @Override
    public final boolean onResourceReady(Object res, Object data, Target imageTarget, DataSource source, boolean replacing) {
        boolean retval1 = true;

        Object target = this.target;

        Drawable image = (Drawable) res;

        // Kind 0 always returns true; kind 1 returns true only when replacing is false.
        switch (kind) {
            case 0: {
                ((ImageView) target).setImageDrawable(image);
                break;
            }
            default: {
                retval1 = !replacing;
            }
        }

        return retval1;
    }

    @Override
    public final boolean onLoadFailed(boolean result) {
        switch(kind) {
            case 0: {
                return true;
            }
        }
        if ((Drawable) target != null) {
            ImageButton btn = (ImageButton) control;
            // post queues the action on the button's UI thread instead of running it inside this
            // callback.
            btn.post(new androidx.activity.DeferredAction(btn, 14));
        }
        return !result;
    }
}
