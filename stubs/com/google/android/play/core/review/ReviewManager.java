// Stand-in for Play Core's ReviewManager: the review flow shows nothing here and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import androidx.emoji2.text.Task;

public final class ReviewManager {
    public final ReviewService reviewService;

    public ReviewManager(ReviewService service) {
        reviewService = service;
    }

    public final Task launchReviewFlow(Activity activity, ReviewInfo info) {
        Task task = new Task();
        ReviewService.logger.info("launchReviewFlow (%s)", reviewService.packageName);
        task.setResult(null);
        return task;
    }
}
