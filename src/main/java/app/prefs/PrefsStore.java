/*
 * Holds a SharedPreferences handle whose loading initPrefs queues on the executor, and writes
 * single typed values through it. Each put method first tries to start loading by calling
 * initPrefs with the context from currentContext. If the handle is still null when that call
 * returns, the write is skipped; otherwise one key is edited and applied. A null string removes
 * its key instead of storing a value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.PayloadAction;

import java.util.concurrent.ExecutorService;

import appcore.AppContextHolderCompat;
import perflogging.PerfLogger;

/**
 * Writes values to shared preferences, which are loaded in the background.
 */
public final class PrefsStore {

    public final ExecutorService executor;
    /**
     * Volatile because the put methods read it without the lock that guards initPrefs, so they see
     * a value written on another thread.
     */
    public volatile SharedPreferences prefs;

    public static final PerfLogger log = PerfLogger.getInstance();

    public static PrefsStore instance;

    public PrefsStore(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * The first getInstance call only probes whether the holder is available. An
     * IllegalStateException there means there is no context yet, so null is returned, and
     * initPrefs then does nothing.
     */
    public static Context currentContext() {
        try {
            AppContextHolderCompat.getInstance();
        } catch(IllegalStateException exception) {
            return null;
        }
        AppContextHolderCompat holder = AppContextHolderCompat.getInstance();
        holder.checkNotDeleted();
        return holder.context;
    }

    /**
     * Synchronized so the null check and the submit happen together. Even so, every call made
     * while prefs is still null and context is non-null submits another task.
     */
    public final synchronized void initPrefs(Context context) {
        if(prefs == null && context != null) {
            // loads the preferences on the executor
            executor.execute(new PayloadAction(this, 12, context));
        }
    }

    // doubles are stored as their raw long bits
    public final void putDouble(String name, double value) {
        if(prefs == null) {
            initPrefs(currentContext());
            // initPrefs does not wait for the queued load, so unless prefs was set in the meantime
            // this write is dropped.
            if(prefs == null) {
                return;
            }
        }
        // For example, 1.0 is stored as the long 0x3FF0000000000000; reading it back needs
        // Double.longBitsToDouble on the stored long.
        prefs.edit().putLong(name, Double.doubleToRawLongBits(value)).apply();
    }


    public final void putLong(String name, long value) {
        if(prefs == null) {
            initPrefs(currentContext());
            if(prefs == null) {
                return;
            }
        }
        prefs.edit().putLong(name, value).apply();
    }

    public final void putString(String name, String value) {
        if(prefs == null) {
            initPrefs(currentContext());
            if(prefs == null) {
                return;
            }
        }
        // A null value deletes the key rather than storing anything.
        if(value == null) {
            prefs.edit().remove(name).apply();
        } else {
            prefs.edit().putString(name, value).apply();
        }
    }

    public final void putBoolean(String name, boolean value) {
        if(prefs == null) {
            initPrefs(currentContext());
            if(prefs == null) {
                return;
            }
        }
        prefs.edit().putBoolean(name, value).apply();
    }
}
