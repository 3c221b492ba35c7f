// Stand-in for Play Core's review service: the connection, the package name and the logger.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewService {
    public static final e6.Logger logger = new e6.Logger("ReviewService");
    public final e6.k_2 connection = new e6.k_2();
    public final String packageName;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
    }
}
