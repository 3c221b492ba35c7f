// Stand-in for core's ContextCompat.getColor (shrunk alias, not served here).
package compat;

import android.content.Context;

public final class ColorCompat {
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
