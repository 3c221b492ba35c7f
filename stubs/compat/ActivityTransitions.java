// Stand-in for core's ActivityCompat transition helper (not served here): the back transition after finishing.
package compat;

import android.app.Activity;

public final class ActivityTransitions {
    public static void applyBackTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
