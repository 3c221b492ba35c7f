// Stand-in for Play Core's review service (shrunk name e_2): the connection, the package name and the logger.
package com.google.android.play.core.review;

import android.content.Context;

public final class e_2 {
    public static final e6.Logger c = new e6.Logger("ReviewService");
    public final e6.k_2 a = new e6.k_2();
    public final String b;

    public e_2(Context context) {
        b = context.getPackageName();
    }
}
