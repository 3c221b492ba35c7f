// Stand-in for Play Core asset pack internals (shrunk name o_2): the asset pack storage.
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public static final e6.Logger c = new e6.Logger("AssetPackStorage");
    public final o_2 b = this;

    public final List e() {
        return new ArrayList();
    }

    public final long a() {
        return 0L;
    }

    public final String m(String packName) {
        return null;
    }

    public final Object i(String packName) {
        return null;
    }

    public static void f(File file) {
    }

    public static long b(File file, boolean delete) {
        return 0L;
    }
}
