// Stand-in for androidx.core's ResourcesCompat (shrunk name g0.i_2): a() loads a drawable for a theme.
package g0;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class i_2 {
    public static Drawable a(Resources resources, int id, Resources.Theme theme) { return resources.getDrawable(id, theme); }
}
