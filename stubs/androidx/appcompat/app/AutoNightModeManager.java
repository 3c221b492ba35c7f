// Stand-in for appcompat's AutoNightModeManager (not served here).
package androidx.appcompat.app;

import android.content.IntentFilter;

/**
 * Unlike the library, no setup() here registers a receiver for the intent filter.
 */
public abstract class AutoNightModeManager {
    public final AppCompatDelegateImpl host;

    public AutoNightModeManager(AppCompatDelegateImpl host) {
        this.host = host;
    }

    public abstract IntentFilter createIntentFilterForBroadcastReceiver();

    public abstract int getApplyableNightMode();

    public abstract void onChange();
}
