/*
 * Runnable posted to run after one of the screen's background jobs finishes. Only kind 1 does
 * anything: it ends the keep-screen-on state that TagRepository.setProgressVisible started.
 */
package uiactions;

import android.app.Activity;

import tags.TagRepository;

/**
 * UI-thread step after a background job of the screen: kind 1 (export finished) clears the
 * screen's progress state.
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind is a no-op, and a finishing activity is left alone.
        if (kind == 1 && !activity.isFinishing()) {
            TagRepository.setProgressVisible(activity, false);
        }
    }
}
