// The app's image helper:
// builds image URLs on the catalog image host (https://dt.catalog.example/data/streaming/images/<kind>/v1/<size>/<path>)
// and loads them through Glide; blur hashes become placeholder bitmaps off the main thread.
package images;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belredex.obnerix.util.ImageSize;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import imagerequest.RequestListener;
import imagesource.DataSource;
import imagetarget.Target;
import m2.RequestOptions;

public final class ImageLoader {
    /**
     * url appends the image kind, "/v1/", the size folder and the path to this prefix.
     */
    public static final String IMAGE_HOST = "https://dt.catalog.example/data/streaming/images/";
    /**
     * One shared drawable used as the default placeholder and as the error image when none is
     * given.
     */
    public static final Drawable placeholder = new ColorDrawable(0x33808080);

    private ImageLoader() {}

    public static String sizeFolder(ImageSize size) {
        // Null means ImageSize.Original; Locale.US keeps the lowercasing the same on every device
        // locale, so Original always gives "original/".
        return (size == null ? ImageSize.Original : size).name().toLowerCase(java.util.Locale.US) + "/";
    }

    private static String url(String kind, String path, ImageSize size) {
        // Null or empty paths give a null URL.
        if (path == null || path.isEmpty()) return null;
        // Full http or https URLs, file URIs and absolute file paths are returned unchanged.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:") || path.startsWith("/")) return path;
        // For example url("items", "a.jpg", null) gives the prefix followed by
        // "items/v1/original/a.jpg".
        return IMAGE_HOST + kind + "/v1/" + sizeFolder(size) + path;
    }

    public static String itemImageUrl(String path, ImageSize size) { return url("items", path, size); }
    public static String boxArtUrl(String path, ImageSize size) { return itemImageUrl(path, size); }
    public static String getBoxArtUrl(String path, ImageSize size) { return itemImageUrl(path, size); }
    public static String resolveUrl(String path, ImageSize size) { return itemImageUrl(path, size); }
    public static String platformImageUrl(String path, ImageSize size) { return url("platforms", path, size); }
    public static String consoleArtUrl(String path, ImageSize size) { return platformImageUrl(path, size); }
    public static String getImageUrl(String path, ImageSize size) { return platformImageUrl(path, size); }
    public static String imageUrl(String path, ImageSize size) { return platformImageUrl(path, size); }
    /**
     * Of the aliases, buildImageUrl uses the countries folder while countryImageUrl below uses the
     * companies folder, and imageUrl, getImageUrl and consoleArtUrl use platforms.
     */
    public static String flagImageUrl(String path, ImageSize size) { return url("countries", path, size); }
    public static String buildImageUrl(String path, ImageSize size) { return flagImageUrl(path, size); }
    public static String companyLogoUrl(String path, ImageSize size) { return url("companies", path, size); }
    public static String countryImageUrl(String path, ImageSize size) { return companyLogoUrl(path, size); }

    /** Request options with an optional placeholder and error image. */
    public static RequestOptions requestOptions(Drawable placeholderImage, Drawable errorImage) {
        // A null errorImage falls back to the shared placeholder; a null placeholderImage is
        // passed through as is.
        return new RequestOptions().placeholder(placeholderImage).error(errorImage == null ? placeholder : errorImage);
    }

    public static RequestOptions create(Drawable placeholderImage, Drawable errorImage) {
        return requestOptions(placeholderImage, errorImage);
    }

    /** Shows the placeholder, then the image at url. */
    public static void load(ImageView view, RequestManager manager, String url) {
        loadInto(view, manager, (RequestListener) null, url);
    }

    public static void loadInto(ImageView view, RequestManager manager, String url) { loadInto(view, manager, (RequestListener) null, url); }
    public static void loadSimple(ImageView view, RequestManager manager, String url) { loadInto(view, manager, (RequestListener) null, url); }
    public static void loadImage(ImageView view, RequestManager manager, String url) { loadInto(view, manager, (RequestListener) null, url); }

    public static void loadInto(ImageView view, RequestManager manager, RequestListener listener, String url) {
        if (view == null) return;
        // Every load through here uses the shared placeholder and falls back to it on error.
        RequestBuilder request = manager.load(url).apply(requestOptions(placeholder, null));
        if (listener != null) request.listener(listener);
        request.into(view);
    }

    /** Shows the image and then tells the callback; a failed load tells it too. */
    public static void loadInto(final ImageView view, RequestManager manager, final app.ui.ImageCallback callback, String url) {
        // The callback runs on both success and failure, so a screen waiting on it is released
        // even when the image cannot load.
        loadInto(view, manager, new RequestListener() {
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean first) {
                view.setImageDrawable((Drawable) resource);
                if (callback != null) callback.onLoadFinished();
                // Returns true after setting the drawable itself, while the failure path returns
                // false.
                return true;
            }

            public boolean onLoadFailed(boolean first) {
                if (callback != null) callback.onLoadFinished();
                return false;
            }
        }, url);
    }

    /** Loads url into the view scaled to fit; listener (may be null) hears the result. */
    public static void loadFitted(RequestManager manager, ImageView view, String url, RequestListener listener, boolean fit) {
        if (view == null) return;
        // With fit false the view keeps its current scale type.
        if (fit) view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // No placeholder, so the view keeps its old content until the new image arrives; errors
        // fall back to the shared placeholder.
        manager.load(url).apply(requestOptions(null, null)).listener(listener).into(view);
    }

    /** Shows the small preview first, then replaces it with the full image once that has loaded. */
    public static void loadWithPreview(RequestManager manager, final ImageView view, final String previewUrl, final String fullUrl) {
        if (view == null) return;
        // The preview request goes straight into the view with the placeholder, while the full
        // image is fetched on its own below.
        manager.load(previewUrl).apply(requestOptions(placeholder, null)).into(view);
        manager.load(fullUrl).listener(new RequestListener() {
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean first) {
                // The map is locked while read; the full image is applied only if the view's entry
                // in RequestBuilder.wanted still equals the preview URL, otherwise it is dropped.
                // A null preview URL is compared as "null".
                synchronized (RequestBuilder.wanted) {
                    if (!String.valueOf(previewUrl).equals(RequestBuilder.wanted.get(view))) return true;
                }
                // The full image arrives as a Bitmap and is wrapped using the view's resources.
                view.setImageDrawable(new android.graphics.drawable.BitmapDrawable(view.getResources(), (android.graphics.Bitmap) resource));
                return true;
            }

            public boolean onLoadFailed(boolean first) {
                // A failed full load leaves the preview on screen.
                return true;
            }
        }).into(new target.CustomTarget() {
            public void getSize(target.SizeCallback callback) {}
            public void removeCallback(target.SizeCallback callback) {}
            public void onResourceReady(Object resource, cache.strategy.Transition transition) {}
        });
    }

    public static void loadProgressive(RequestManager manager, ImageView view, String previewUrl, String fullUrl) {
        loadWithPreview(manager, view, previewUrl, fullUrl);
    }

    public static void loadImageWithThumbnail(RequestManager manager, ImageView view, String thumbUrl, String fullUrl) {
        loadWithPreview(manager, view, thumbUrl, fullUrl);
    }

    /** Turns a blur hash into a small placeholder bitmap off the main thread and shows it. */
    public static void loadBlurred(ImageView view, String blurHash) {
        // A null view or a null or empty hash does nothing, and the view keeps what it shows.
        if (view == null || blurHash == null || blurHash.isEmpty()) return;
        // The work runs on RequestBuilder.pool as a PayloadAction built with the hash, 17 and the
        // view, so the caller is not blocked.
        RequestBuilder.pool.execute(new androidx.appcompat.app.PayloadAction(blurHash, 17, view));
    }

    public static void loadBlurHash(ImageView view, String blurHash) { loadBlurred(view, blurHash); }
}
