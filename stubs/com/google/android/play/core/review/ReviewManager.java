// Stand-in for Play Core's ReviewManager: the review flow shows nothing here and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import androidx.emoji2.text.t_2;

public final class ReviewManager {
    public final ReviewService reviewService;

    public ReviewManager(ReviewService service) {
        reviewService = service;
    }

    public final t_2 launchReviewFlow(Activity activity, ReviewInfo info) {
        t_2 task = new t_2();
        ReviewService.logger.f("launchReviewFlow (%s)", reviewService.packageName);
        task.setResult(null);
        return task;
    }
}
