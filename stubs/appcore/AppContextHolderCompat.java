// Stand-in for FirebaseApp: no default app is initialized here, so getInstance() throws IllegalStateException.
package appcore;

import android.content.Context;

public final class AppContextHolderCompat {
    public Context context;

    public static AppContextHolderCompat getInstance() {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }

    /**
     * Never throws, unlike FirebaseApp's check, which fails once the app is deleted.
     */
    public final void checkNotDeleted() {
    }
}
