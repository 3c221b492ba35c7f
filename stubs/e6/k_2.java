// Stand-in for Play Core's service connection (shrunk name k_2): runs each request on the main looper.
package e6;

import android.os.Handler;
import android.os.Looper;

public final class k_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void b(Runnable request, k6.TaskCompletionSource source) {
        handler.post(request);
    }
}
