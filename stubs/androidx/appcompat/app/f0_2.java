// Stand-in for appcompat's platform back callback (shrunk name, not served here): forwards to a runnable.
package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

public final class f0_2 implements OnBackInvokedCallback {
    public final Runnable a;

    public f0_2(Runnable action) {
        this.a = action;
    }

    @Override
    public final void onBackInvoked() {
        a.run();
    }
}
