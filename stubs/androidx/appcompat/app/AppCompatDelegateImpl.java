// Stand-in for appcompat's AppCompatDelegateImpl (not served here); only library internals reach it.
package androidx.appcompat.app;

import android.view.KeyEvent;
import android.view.Window;

public class AppCompatDelegateImpl extends AppCompatDelegate {
    public AppCompatDelegateImpl(Window window) {
        super(window);
    }

    /**
     * Always false here, unlike appcompat's delegate, which handles the menu key.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public Object getPanelState(int featureId) {
        return null;
    }

    public void closePanel(Object panel, boolean doCallback) {
    }

    public boolean applyDayNight(boolean allowRecreation, boolean isLocalNightMode) {
        return false;
    }
}
