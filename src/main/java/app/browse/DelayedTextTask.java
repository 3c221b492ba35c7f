/*
 * Runs when a Timer fires, off the main thread, and hands the work back through the watcher's
 * Handler by posting a DeferredAction. The kind field picks which watcher class to cast to and
 * which code to pass.
 */
package app.browse;

import android.text.TextWatcher;

import java.util.TimerTask;

public final class DelayedTextTask extends TimerTask {
    public static final int DEFAULT_KIND = 0;
    public final int kind;
    public final TextWatcher watcher;

    public DelayedTextTask(TextWatcher watcher, int kind) {
        super();
        this.kind = kind;
        this.watcher = watcher;
    }


    @Override
    public final void run() {
        // Kind 0 expects an app.browse SearchTextWatcher, and any other kind expects
        // app.listeners.SearchTextWatcher. A watcher of the wrong class for its kind throws
        // ClassCastException here.
        switch(kind) {
            case 0: {
                SearchTextWatcher watcher = (SearchTextWatcher) this.watcher;
                watcher.handler.post(new androidx.activity.DeferredAction(this, 19));
            } break;

            case 1: {
                app.listeners.SearchTextWatcher watcher = (app.listeners.SearchTextWatcher) this.watcher;
                watcher.handler.post(new androidx.activity.DeferredAction(this, 23));
            } break;

            default: {
                app.listeners.SearchTextWatcher watcher = (app.listeners.SearchTextWatcher) this.watcher;
                watcher.handler.post(new androidx.activity.DeferredAction(this, 24));
            } break;
        }
    }
}
