package app.listeners;

import app.ui.ImageCallback;

/** An image-request callback handed to GlideImageListener. */
public interface RequestCallback extends ImageCallback {
}
