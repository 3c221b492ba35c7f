// Stand-in for appcompat's AppCompatDialog (not served here), built on the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

public class AppCompatDialog extends android.app.AlertDialog {
    private AppCompatDelegate delegate;

    public AppCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(getWindow());
        }
        return delegate;
    }
}
