// Stand-in for appcompat's AutoNightModeManager (not served here).
package androidx.appcompat.app;

import android.content.IntentFilter;

public abstract class AutoNightModeManager {
    public final AppCompatDelegateImpl a;

    public AutoNightModeManager(AppCompatDelegateImpl host) {
        this.a = host;
    }

    public abstract IntentFilter c();

    public abstract int e();

    public abstract void j();
}
