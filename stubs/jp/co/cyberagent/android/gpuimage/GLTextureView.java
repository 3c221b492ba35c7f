// Stand-in for gpuimage's GLTextureView (not served here): a texture view for GL rendering.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * This stub has no GL thread or renderer, unlike gpuimage's.
 */
public class GLTextureView extends TextureView {
    public GLTextureView(Context context) { this(context, null); }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
