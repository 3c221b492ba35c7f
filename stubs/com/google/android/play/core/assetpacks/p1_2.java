// Stand-in for Play Core asset pack internals (shrunk name p1_2): the pack updater.
package com.google.android.play.core.assetpacks;

public final class p1_2 {
    public o_2 a;
    public Object b;
    public Object d;
}
