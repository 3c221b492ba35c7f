/*
 * Image load listener that shows a loaded drawable in its ImageView and tells the optional
 * callback that loading finished. It then posts a BackgroundTask, built from itself, the view, the
 * request manager and the url, onto the view's queue. On failure it only notifies the callback.
 * Both paths return true.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import imagerequest.RequestListener;
import imagesource.DataSource;
import imagetarget.Target;
import transport.scheduling.BackgroundTask;

public final class GlideImageListener implements RequestListener {

    public final ImageCallback callback;
    public final ImageView view;
    public final RequestManager requestBuilder;
    public final String url;

    public GlideImageListener(ImageView view, RequestManager builder, app.listeners.RequestCallback callback, String query) {
        this.callback = callback;
        this.view = view;
        this.requestBuilder = builder;
        this.url = query;
    }

    @Override
    public final boolean onResourceReady(Object rawResource, Object _unused, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) rawResource;
        this.view.setImageDrawable(resource);
        ImageCallback callback = this.callback;

        if (callback != null) {
            callback.onLoadFinished();
        }

        ImageView view = this.view;
        RequestManager builder = this.requestBuilder;
        String query = this.url;

        // Posted with view.post so the task runs on the UI thread after this callback returns, not
        // inside it.
        view.post(new BackgroundTask(this, view, builder, query, 4));
        return true;
    }

    @Override
    public final boolean onLoadFailed(boolean _unused) {
        if (callback != null) {
            callback.onLoadFinished();
        }
        return true;
    }
}
