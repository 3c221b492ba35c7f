// Stand-in for Play Core's requestUpdateInfo call (shrunk name i_2): answers the update info for the package.
package com.google.android.play.core.appupdate;

public final class i_2 implements Runnable {
    public final k6.g_2 source;
    public final String packageName;

    public i_2(AppUpdateService service, k6.g_2 source, String packageName, k6.g_2 source2, int kind) {
        this.source = source;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        int version = AppUpdateManager.availableVersionCode;
        source.a.setResult(new AppUpdateInfo(packageName, version, version > 0 ? 2 : 1));
    }
}
