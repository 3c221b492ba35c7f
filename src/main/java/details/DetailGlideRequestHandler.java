/*
 * Receives the end of an image load, which ImageLoader reports after success and after failure
 * alike, and asks the held DetailView to start its postponed enter transition so the screen is not
 * left waiting.
 */
package details;

import app.listeners.RequestCallback;

import com.belredex.obnerix.view.items.DetailView;

/**
 * Hero-image load callback of the item screen: once the image is there (or failed) the
 * postponed shared-element transition starts.
 */
public final class DetailGlideRequestHandler implements RequestCallback {
    public final DetailView view;
    public final int kind;

    public DetailGlideRequestHandler(DetailView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onLoadFinished() {
        view.startPostponedEnterTransition();
    }
}
