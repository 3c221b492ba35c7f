// Stand-in for androidx.activity's OnBackPressedDispatcher (not served here): newest enabled callback first, else the fallback.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnBackPressedDispatcher {
    public final Runnable fallbackOnBackPressed;
    public final ArrayDeque onBackPressedCallbacks = new ArrayDeque();
    public OnBackInvokedDispatcher invokedDispatcher;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallbackOnBackPressed = fallback;
    }

    public final Cancellable addCallback(OnBackPressedCallback callback) {
        onBackPressedCallbacks.add(callback);
        // Unlike androidx, addCallback here sets no enabled-change listener on the callback, so
        // setEnabled never reaches this dispatcher.
        o_2 handle = new o_2(this, callback);
        callback.addCancellable(handle);
        updateEnabledCallbacks();
        return handle;
    }

    public final void onBackPressed() {
        Iterator it = onBackPressedCallbacks.descendingIterator();
        while (it.hasNext()) {
            OnBackPressedCallback callback = (OnBackPressedCallback) it.next();
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallbackOnBackPressed != null) {
            fallbackOnBackPressed.run();
        }
    }

    // Platform back registration is not needed here: back presses reach onBackPressed.
    public final void updateEnabledCallbacks() {
    }
}
