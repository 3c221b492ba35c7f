// Stand-in for Firebase Performance's remote config manager: fetch results are ignored here.
package com.google.firebase.perf.config;

public final class RemoteConfigManager {
    public static void a(RemoteConfigManager manager, Boolean activated) {
    }

    public static void b(RemoteConfigManager manager, Exception e) {
    }
}
