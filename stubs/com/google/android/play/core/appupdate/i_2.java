// Stand-in for Play Core's requestUpdateInfo call (shrunk name i_2): answers the update info for the package.
package com.google.android.play.core.appupdate;

public final class i_2 implements Runnable {
    public final k6.TaskCompletionSource source;
    public final String packageName;

    public i_2(AppUpdateService service, k6.TaskCompletionSource source, String packageName, k6.TaskCompletionSource source2, int kind) {
        this.source = source;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        int version = AppUpdateManager.availableVersionCode;
        source.task.setResult(new AppUpdateInfo(packageName, version, version > 0 ? 2 : 1));
    }
}
