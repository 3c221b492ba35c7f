/*
 * Pairs a Handler on the main looper with a thread-pool executor, so work can run on the pool and
 * results can be posted back to the UI thread.
 */
package banner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorHolder {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stored only as an Executor, so holders of this object can submit work but cannot reconfigure
     * or shut down the pool.
     */
    public final Executor executor;

    public ExecutorHolder(ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
