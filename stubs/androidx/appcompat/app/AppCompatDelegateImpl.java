// Stand-in for appcompat's AppCompatDelegateImpl (not served here); only library internals reach it.
package androidx.appcompat.app;

import android.view.KeyEvent;
import android.view.Window;

public class AppCompatDelegateImpl extends AppCompatDelegate {
    public AppCompatDelegateImpl(Window window) {
        super(window);
    }

    // dispatchKeyEvent
    public boolean x(KeyEvent keyEvent) {
        return false;
    }

    // getPanelState
    public Object D(int featureId) {
        return null;
    }

    // closePanel
    public void v(Object panel, boolean doCallback) {
    }

    // applyDayNight
    public boolean p(boolean allowRecreation, boolean isLocalNightMode) {
        return false;
    }
}
