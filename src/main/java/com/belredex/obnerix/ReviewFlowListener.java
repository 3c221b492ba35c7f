/*
 * Receives task completion and failure callbacks and reports them to a RatingHelper. The mode
 * decides what completion means: 1 only logs that the flow launched, and any other value stores
 * the task result as the host's ReviewInfo. Failure logs the same message in every mode.
 */
package com.belredex.obnerix;

import androidx.emoji2.text.Task;

import app.rating.RatingHelper;
import tasks.TaskCompleteListener;
import tasks.TaskFailureListener;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewFlowListener implements TaskCompleteListener, TaskFailureListener {
    public final int mode;
    public final RatingHelper host;

    public ReviewFlowListener(RatingHelper host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 1 ->
                host.logRatingEvent("Successfully launched review flow");
            default -> {
                // The result is stored only when isSuccessful() holds; otherwise the host's
                // ReviewInfo is left unchanged.
                if (task.isSuccessful()) {
                    // The result is cast to ReviewInfo, so a task with another result type would
                    // throw ClassCastException.
                    host.quaternary = (ReviewInfo) task.getResult();
                }

            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        host.logRatingEvent("Failed to launch review flow.");
    }
}
