/*
 * Counts started activities to tell one foreground visit from the next. The first start of a visit
 * that is not the launch screen posts the foreground job and then a step that sets foreground. The
 * main handler runs the two in that order, so foreground is still false while the job runs. When
 * the count falls to zero every per-visit flag resets, so the next start schedules the job again.
 */
package com.belredex.obnerix.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.DeferredAction;
import androidx.appcompat.app.PayloadAction;

import com.belredex.obnerix.view.LaunchActivity;

/**
 * Counts started activities. When the app comes to the foreground it runs the foreground job
 * (DeferredAction kind 13: data update and the backup reminder) once per visit.
 */
public final class ApplicationLifecycle implements Application.ActivityLifecycleCallbacks {
    public static ApplicationLifecycle instance;

    /** True once this visit's foreground job has run; cleared when the last screen stops. */
    public boolean foreground = false;
    /** True once a prompt was shown in this visit. */
    public boolean backupShown = false;
    public int startedCount = 0;
    public boolean scheduled = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Called by the foreground job before the backup reminder; returns true when it showed a
     * prompt of its own. At most one prompt is shown per visit.
     */
    public synchronized boolean tryShow(Activity activity, boolean fromForeground) {
        // Once a prompt has been shown this returns true without looking at the screen. A missing
        // or finishing screen gets false until then.
        if (activity == null || activity.isFinishing() || backupShown) {
            return backupShown;
        }
        // Nothing takes precedence over the reminder; mark the visit so it shows only once.
        backupShown = fromForeground;
        // Example: in a fresh visit, tryShow(a, true) sets backupShown and returns false; every
        // later call returns true until the last screen stops.
        return false;
    }

    /** Reloads the app's data for the given screen (after a restore), with progress shown. */
    public void refresh(Activity activity, boolean unused) {
        // The reload runs as PayloadAction kind 16 on the screen's UI thread.
        activity.runOnUiThread(new PayloadAction(this, 16, activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // The launch screen closes by itself, so the job waits for the first real screen.
        if (!scheduled && !(activity instanceof LaunchActivity)) {
            scheduled = true;
            handler.post(new DeferredAction(this, 13));
            handler.post(() -> foreground = true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When moving between screens the new one starts before the old one stops, so the count
        // stays above zero within a visit. Clamping at 0 covers a stop that had no counted start.
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            scheduled = false;
            foreground = false;
            backupShown = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
