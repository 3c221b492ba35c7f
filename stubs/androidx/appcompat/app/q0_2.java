// Stand-in for appcompat's AppCompatDialog (shrunk name, not served here), built on the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

public class q0_2 extends android.app.AlertDialog {
    private AppCompatDelegate delegate;

    public q0_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    // getDelegate
    public final AppCompatDelegate b() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(getWindow());
        }
        return delegate;
    }
}
