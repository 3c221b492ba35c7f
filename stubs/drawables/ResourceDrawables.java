// Stand-in for core's ContextCompat.getDrawable (shrunk alias, not served here).
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceDrawables {
    public static Drawable getDrawable(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }
}
