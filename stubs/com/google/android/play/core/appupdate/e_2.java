// Stand-in for Play Core's AppUpdateManager (shrunk name e_2): reports no update unless a test sets one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

public final class e_2 {
    static int availableVersionCode;
    public final k_2 a = new k_2();
    public final Context b;

    public e_2(Context context) {
        b = context;
    }

    // lets a test offer an update with the given version code (0 = none)
    public static void setUpdateAvailable(int versionCode) {
        availableVersionCode = versionCode;
    }

    // startUpdateFlow: there is no store to update from here
    public final void a(a_2 info, Activity activity, o_2 options) {
        k_2.e.info("startUpdateFlow(%s)", info.packageName);
    }
}
