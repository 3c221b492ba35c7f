// Stand-in for Play Core's AppUpdateInfo (shrunk name a_2).
package com.google.android.play.core.appupdate;

public final class a_2 {
    public final String packageName;
    public final int availableVersionCode;
    // 1 = no update available, 2 = update available
    public final int updateAvailability;

    public a_2(String packageName, int availableVersionCode, int updateAvailability) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }
}
