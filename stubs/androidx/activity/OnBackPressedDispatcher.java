// Stand-in for androidx.activity's OnBackPressedDispatcher (not served here): newest enabled callback first, else the fallback.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnBackPressedDispatcher {
    public final Runnable a;
    public final ArrayDeque b = new ArrayDeque();
    public OnBackInvokedDispatcher e;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.a = fallback;
    }

    public final Cancellable a(OnBackPressedCallback callback) {
        b.add(callback);
        o_2 handle = new o_2(this, callback);
        callback.addCancellable(handle);
        c();
        return handle;
    }

    // onBackPressed
    public final void b() {
        Iterator it = b.descendingIterator();
        while (it.hasNext()) {
            OnBackPressedCallback callback = (OnBackPressedCallback) it.next();
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (a != null) {
            a.run();
        }
    }

    // Platform back registration is not needed here: back presses reach onBackPressed.
    public final void c() {
    }
}
