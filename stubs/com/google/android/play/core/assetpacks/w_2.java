// Stand-in for Play Core asset pack internals (shrunk name w_2): a service object.
package com.google.android.play.core.assetpacks;

public final class w_2 {
}
