// Stand-in for Play Core's error-code exception (shrunk name a_2: asset pack / review / update errors).
package com.google.android.play.core.assetpacks;

public final class a_2 extends RuntimeException {
    public final int a;

    public a_2(int errorCode, int kind) {
        super("Play Core error " + errorCode);
        a = errorCode;
    }
}
