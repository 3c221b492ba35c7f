// Stand-in for androidx.core's ResourcesCompat: loads a drawable for a theme.
package g0;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) { return resources.getDrawable(id, theme); }
}
