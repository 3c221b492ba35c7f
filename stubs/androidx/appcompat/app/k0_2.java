// Stand-in for appcompat's AutoNightModeManager (shrunk name, not served here).
package androidx.appcompat.app;

import android.content.IntentFilter;

public abstract class k0_2 {
    public final o0_2 a;

    public k0_2(o0_2 host) {
        this.a = host;
    }

    public abstract IntentFilter c();

    public abstract int e();

    public abstract void j();
}
