// Stand-in for Glide's RequestOptions (shrunk name m2.g_2): placeholder, error image and bitmap transformations.
package m2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;

public class g_2 {
    public Drawable placeholder;
    public Drawable error;
    public final ArrayList<BitmapTransformation> transformations = new ArrayList<>();

    public g_2 placeholder(Drawable drawable) { placeholder = drawable; return this; }

    public g_2 error(Drawable drawable) { error = drawable; return this; }

    /** Adds the app's backdrop blur (app.blur.BlurTransformation) as a bitmap transformation. */
    public g_2 t(final app.blur.BlurTransformation blur, boolean required) {
        return t(new BitmapTransformation() {
            @Override
            public android.graphics.Bitmap transform(android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
                return blur.blur(toTransform);
            }
        }, required);
    }

    /** Adds a bitmap transformation. */
    public g_2 t(BitmapTransformation transformation, boolean required) {
        transformations.add(transformation);
        return this;
    }
}
