// Stand-in for androidx core's Handler compat: an async handler on a looper.
package startup;

import android.os.Handler;
import android.os.Looper;

public final class HandlerApi {
    public static Handler createAsync(Looper looper) {
        // Calls the platform method (API 28+) directly; androidx's HandlerCompat also covers older
        // levels.
        return Handler.createAsync(looper);
    }
}
