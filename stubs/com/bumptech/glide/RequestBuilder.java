// Stand-in for Glide's RequestBuilder (not served here): loads a URL, file path or content URI into an
// ImageView or target. Decoding and downloads run on a small pool off the main thread; results are kept
// in a memory cache and delivered on the main thread to the request listener, which may show them itself.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.belredex.obnerix.AppPrefs;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import caching.DiskCacheStrategy;
import imagerequest.RequestListener;
import imagesource.DataSource;
import imagetarget.Target;
import m2.RequestOptions;
import target.CustomTarget;

public class RequestBuilder {
    public static final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    public static final Handler main = new Handler(Looper.getMainLooper());
    /**
     * This is a fixed 32 MB budget counted in bitmap bytes, unlike Glide, which sizes its memory
     * cache from the screen and the device's memory.
     */
    public static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) { return value.getByteCount(); }
    };
    /** The source each view currently wants, so a late result never lands on a recycled view. */
    public static final Map<Object, String> wanted = new WeakHashMap<>();

    public final RequestManager manager;
    public final String source;
    public RequestOptions options;
    public RequestListener listener;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;

    /** The target passed to listeners for a view load. */
    public static final class ViewTarget implements Target {
        public final ImageView view;
        public ViewTarget(ImageView view) { this.view = view; }
    }

    public RequestBuilder(RequestManager manager, String source) {
        this.manager = manager;
        this.source = source;
    }

    /** Keeps the request as it is (a no-argument option of the shrunk API). */
    public RequestBuilder b() { return this; }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) { diskCacheStrategy = strategy; return this; }

    public RequestBuilder apply(RequestOptions options) { this.options = options; return this; }

    public RequestBuilder listener(RequestListener listener) { this.listener = listener; return this; }

    public void into(final ImageView view) {
        // A newer load into the same view only causes older results to be dropped when they
        // arrive; unlike Glide, the older load is not canceled and still runs and fills the cache.
        synchronized (wanted) { wanted.put(view, source == null ? "" : source); }
        if (options != null && options.placeholder != null) view.setImageDrawable(options.placeholder);
        final ViewTarget target = new ViewTarget(view);
        start(new Delivery() {
            public void ready(Bitmap bitmap, DataSource from) {
                synchronized (wanted) { if (!String.valueOf(source).equals(wanted.get(view)) && source != null) return; }
                Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                if (listener == null || !listener.onResourceReady(drawable, source, target, from, true)) {
                    view.setImageDrawable(drawable);
                }
            }

            public void failed() {
                synchronized (wanted) { if (!String.valueOf(source).equals(wanted.get(view)) && source != null) return; }
                if (listener == null || !listener.onLoadFailed(false)) {
                    if (options != null && options.error != null) view.setImageDrawable(options.error);
                }
            }
        });
    }

    public void into(final CustomTarget target) {
        // No onLoadStarted call comes before loading, unlike Glide, which hands the placeholder to
        // the target first.
        start(new Delivery() {
            public void ready(Bitmap bitmap, DataSource from) {
                if (listener == null || !listener.onResourceReady(bitmap, source, target, from, true)) {
                    target.onResourceReady(bitmap, null);
                }
            }

            public void failed() {
                if (listener == null || !listener.onLoadFailed(false)) target.onLoadFailed(options == null ? null : options.error);
            }
        });
    }

    interface Delivery {
        void ready(Bitmap bitmap, DataSource from);
        void failed();
    }

    private String cacheKey() {
        StringBuilder key = new StringBuilder(String.valueOf(source));
        if (options != null) for (BitmapTransformation t : options.transformations) key.append('|').append(t.getClass().getName());
        return key.toString();
    }

    private void start(final Delivery delivery) {
        if (source == null || source.isEmpty()) {
            delivery.failed();
            return;
        }
        final String key = cacheKey();
        Bitmap cached = memory.get(key);
        if (cached != null) {
            delivery.ready(cached, DataSource.MEMORY_CACHE);
            return;
        }
        final Context context = manager.context;
        pool.execute(() -> {
            Bitmap bitmap = null;
            DataSource from = source.startsWith("http") ? DataSource.REMOTE : DataSource.LOCAL;
            try {
                byte[] bytes = read(context, source);
                if (bytes != null) bitmap = decode(bytes);
                if (bitmap != null && options != null) {
                    for (BitmapTransformation t : options.transformations) {
                        // Transformations get the bitmap's own size, unlike Glide, which passes
                        // the target's requested size.
                        bitmap = t.transform(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    }
                }
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            // The disk strategy only decides whether the memory cache is used, and nothing is
            // written to disk, unlike Glide, where it governs the disk cache.
            if (result != null && diskCacheStrategy.cache) memory.put(key, result);
            main.post(() -> {
                if (result != null) delivery.ready(result, from);
                else delivery.failed();
            });
        });
    }

    private static byte[] read(Context context, String source) throws Exception {
        InputStream in;
        HttpURLConnection connection = null;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(AppPrefs.resolveUrl(source)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) return null;
            in = connection.getInputStream();
        } else if (source.startsWith("content:") || source.startsWith("android.resource:")) {
            in = context.getContentResolver().openInputStream(Uri.parse(source));
        } else {
            in = new FileInputStream(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) connection.disconnect();
        }
    }

    /** Decodes, halving the size until the longer side is at most 2048 pixels. */
    private static Bitmap decode(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / opts.inSampleSize > 2048) opts.inSampleSize *= 2;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }
}
