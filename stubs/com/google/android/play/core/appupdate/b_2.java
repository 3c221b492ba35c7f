// Stand-in for Play Core's AppUpdateManagerFactory (shrunk name b_2): holds the shared update component.
package com.google.android.play.core.appupdate;

public final class b_2 {
    public static androidx.appcompat.widget.w3_2 a;
}
