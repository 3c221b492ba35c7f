/*
 * Listener that calls ComponentActivity.c with the activity it was built with once a context
 * becomes available; the context itself is not read.
 */
package androidx.activity;

import android.content.Context;

public final class c_2 implements b.OnContextAvailableListener {
    public final ComponentActivity activity;

    public c_2(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ComponentActivity.c(activity);
    }
}
