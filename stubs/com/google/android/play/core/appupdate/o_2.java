// Stand-in for Play Core's AppUpdateOptions (shrunk name o_2).
package com.google.android.play.core.appupdate;

public final class o_2 {
    public o_2(int appUpdateType, boolean allowAssetPackDeletion) {
    }
}
