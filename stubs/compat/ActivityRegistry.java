// Stand-in for core's ActivityCompat.finishAfterTransition (shrunk alias, not served here).
package compat;

import android.app.Activity;

public final class ActivityRegistry {
    public static void release(Activity activity) {
        activity.finishAfterTransition();
    }
}
