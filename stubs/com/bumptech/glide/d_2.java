// Stand-in for small helpers merged under Glide's shrunk name d_2: drawable lookup, permission check,
// and a measurement statement step only library internals reach.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public final class d_2 {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static com.google.android.gms.internal.measurement.n_2 M(com.google.android.gms.internal.measurement.e3_2 statement) {
        return null;
    }
}
