/*
 * Catches throwables that escape a worker thread and writes them to the Android log with their
 * stack trace under the ThrowableHandler tag; a null throwable logs nothing.
 */
package handlers;

import android.util.Log;

import app.threads.UncaughtExceptionHandler;

/**
 * Default handler for a throwable escaping a worker thread: it is logged.
 */
public final class ThrowableHandler implements UncaughtExceptionHandler {
    public final int kind;

    public ThrowableHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void handleUncaught(Throwable throwable) {
        if (throwable != null) {
            Log.e("ThrowableHandler", "Uncaught exception in worker thread", throwable);
        }
    }
}
