// Stand-in for Play Core asset pack internals (shrunk name h0_2): an asset pack object.
package com.google.android.play.core.assetpacks;

public final class h0_2 {
}
