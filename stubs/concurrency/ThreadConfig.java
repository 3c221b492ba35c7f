// Stand-in for a thread setup: the priority and strict-mode policy its commands run with.
package concurrency;

import android.os.StrictMode;

public final class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy policy;
}
