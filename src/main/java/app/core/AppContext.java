/*
 * Supplies one application-wide Context, preferring BackupNotifier.appContext and falling back to
 * AppSettings.context while that is null.
 */
package app.core;

import android.content.Context;

import backup.BackupNotifier;

import com.belredex.obnerix.AppSettings;

/** The application context, in the language chosen in the settings. */
public final class AppContext {
    public static Context get() {
        return BackupNotifier.appContext != null ? BackupNotifier.appContext : AppSettings.context;
    }
}
