// Stand-in for Play Core's AppUpdateManager: reports no update unless a test sets one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

public final class AppUpdateManager {
    static int availableVersionCode;
    public final AppUpdateService updateService = new AppUpdateService();
    public final Context context;

    public AppUpdateManager(Context context) {
        this.context = context;
    }

    // lets a test offer an update with the given version code (0 = none)
    public static void setUpdateAvailable(int versionCode) {
        availableVersionCode = versionCode;
    }

    // there is no store to update from here
    public final void startUpdateFlow(AppUpdateInfo info, Activity activity, AppUpdateOptions options) {
        AppUpdateService.logger.info("startUpdateFlow(%s)", info.packageName);
    }
}
