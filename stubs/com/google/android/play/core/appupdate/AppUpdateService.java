// Stand-in for Play Core's app update service: its connection and logger.
package com.google.android.play.core.appupdate;

public final class AppUpdateService {
    public static final e6.Logger logger = new e6.Logger("AppUpdateService");
    public final e6.k_2 connection = new e6.k_2();
}
