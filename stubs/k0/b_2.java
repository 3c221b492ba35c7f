// Stand-in for androidx.core's BuildCompat (shrunk name, not served here): whether the platform back API is in use.
package k0;

import android.os.Build;

public final class b_2 {
    public static boolean a() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
