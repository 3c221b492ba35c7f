// Stand-in for androidx.core's BuildCompat (not served here): whether the platform back API is in use.
package k0;

import android.os.Build;

public final class BuildCompat {
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
