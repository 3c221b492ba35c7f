// Stand-in for Play Core's AppUpdateInfo.
package com.google.android.play.core.appupdate;

/**
 * Public fields here, where Play Core uses accessors.
 */
public final class AppUpdateInfo {
    public final String packageName;
    public final int availableVersionCode;
    // 1 = no update available, 2 = update available
    public final int updateAvailability;

    public AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }
}
