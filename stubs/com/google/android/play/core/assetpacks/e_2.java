// Stand-in for a Play Core service request (shrunk name e_2); kind 3 is requestInAppReview, which answers a ReviewInfo.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.review.ReviewInfo;

public final class e_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public e_2(Object service, Object source, Object source2, int kind) {
        a = service;
        b = source;
        c = source2;
        d = kind;
    }

    @Override
    public final void run() {
        if (d == 3) {
            ((k6.TaskCompletionSource) b).task.setResult(new ReviewInfo());
        }
    }
}
