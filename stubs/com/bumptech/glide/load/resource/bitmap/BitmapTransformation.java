// Stand-in for Glide's BitmapTransformation (not served here): changes a decoded bitmap before it is shown.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    /**
     * Glide's version also takes a BitmapPool.
     */
    public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
