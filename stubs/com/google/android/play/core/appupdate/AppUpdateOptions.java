// Stand-in for Play Core's AppUpdateOptions.
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    public AppUpdateOptions(int appUpdateType, boolean allowAssetPackDeletion) {
    }
}
