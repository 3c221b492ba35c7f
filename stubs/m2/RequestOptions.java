// Stand-in for Glide's RequestOptions: placeholder, error image and bitmap transformations.
package m2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;

public class RequestOptions {
    public Drawable placeholder;
    public Drawable error;
    public final ArrayList<BitmapTransformation> transformations = new ArrayList<>();

    public RequestOptions placeholder(Drawable drawable) { placeholder = drawable; return this; }

    public RequestOptions error(Drawable drawable) { error = drawable; return this; }

    /** Adds the app's backdrop blur (app.blur.BlurTransformation) as a bitmap transformation. */
    public RequestOptions transform(final app.blur.BlurTransformation blur, boolean required) {
        return transform(new BitmapTransformation() {
            @Override
            public android.graphics.Bitmap transform(android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
                return blur.blur(toTransform);
            }
        }, required);
    }

    /** Adds a bitmap transformation. */
    public RequestOptions transform(BitmapTransformation transformation, boolean required) {
        // This stub ignores required, unlike Glide, which records the transformation as required.
        transformations.add(transformation);
        return this;
    }
}
