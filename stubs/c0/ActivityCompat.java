// Stand-in for core's ContextCompat/ActivityCompat (not served here): colour lists, permission requests and the
// finish after a transition.
package c0;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;

public final class ActivityCompat {
    public static final Object lock = new Object();

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return context.getColorStateList(colorRes);
    }

    /**
     * Passes straight on; ActivityCompat first throws IllegalArgumentException for any null or
     * empty permission.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void finishAfterTransition(Activity activity) {
        activity.finishAfterTransition();
    }
}
