// Stand-in for Play Core's AppUpdateManager: reports no update unless a test sets one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

public final class AppUpdateManager {
    static int availableVersionCode;
    public final k_2 a = new k_2();
    public final Context b;

    public AppUpdateManager(Context context) {
        b = context;
    }

    // lets a test offer an update with the given version code (0 = none)
    public static void setUpdateAvailable(int versionCode) {
        availableVersionCode = versionCode;
    }

    // startUpdateFlow: there is no store to update from here
    public final void a(AppUpdateInfo info, Activity activity, AppUpdateOptions options) {
        k_2.e.f("startUpdateFlow(%s)", info.packageName);
    }
}
