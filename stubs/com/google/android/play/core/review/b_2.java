// Stand-in for Play Core's ReviewManager (shrunk name b_2): the review flow shows nothing here and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import androidx.emoji2.text.t_2;

public final class b_2 {
    public final e_2 a;

    public b_2(e_2 service) {
        a = service;
    }

    // launchReviewFlow
    public final t_2 a(Activity activity, ReviewInfo info) {
        t_2 task = new t_2();
        e_2.c.info("launchReviewFlow (%s)", a.b);
        task.setResult(null);
        return task;
    }
}
