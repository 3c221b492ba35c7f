// Stand-in for core's ContextCompat.getColor (shrunk name, not served here).
package e0;

import android.content.Context;

public final class d_2 {
    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
