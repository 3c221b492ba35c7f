// Stand-in for core's ContextCompat/ActivityCompat (shrunk name, not served here): colour lists and permission requests.
package c0;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;

public final class j_2 {
    public static final Object a = new Object();

    public static ColorStateList b(Context context, int colorRes) {
        return context.getColorStateList(colorRes);
    }

    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean d(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
