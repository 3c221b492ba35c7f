// Stand-in for core's ContextCompat.getColor (not served here).
package e0;

import android.content.Context;

public final class ContextCompat {
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
