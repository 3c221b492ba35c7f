// Stand-in for Play Core's AppUpdateManagerFactory: holds the shared update component.
package com.google.android.play.core.appupdate;

public final class AppUpdateManagerFactory {
    public static androidx.appcompat.widget.w3_2 component;
}
