// Stand-in for Play Core asset pack internals (shrunk name r_2): an asset pack location.
package com.google.android.play.core.assetpacks;

public final class r_2 {
    public r_2(String path, String assetsPath) {
    }
}
