// Stand-in for appcompat's AppCompatDelegateImpl (shrunk name, not served here); only library internals reach it.
package androidx.appcompat.app;

import android.view.KeyEvent;
import android.view.Window;

public class o0_2 extends AppCompatDelegate {
    public o0_2(Window window) {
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
