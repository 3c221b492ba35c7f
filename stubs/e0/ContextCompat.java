// Stand-in for core's ContextCompat.getColor and getDrawable (not served here).
package e0;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
    /**
     * Calls the API 23 method directly, with none of ContextCompat's fallback for older releases.
     */
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }
}
