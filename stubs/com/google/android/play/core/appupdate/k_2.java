// Stand-in for Play Core's app update service (shrunk name k_2): its connection and logger.
package com.google.android.play.core.appupdate;

public final class k_2 {
    public static final e6.Logger e = new e6.Logger("AppUpdateService");
    public final e6.k_2 a = new e6.k_2();
}
