/*
 * A single no-argument completion hook for image requests, which RequestCallback extends.
 */
package app.ui;

/** Told when an image request has finished, loaded or not. */
public interface ImageCallback {
    void onLoadFinished();
}
