// Stand-in for Play Core's TaskExecutors: the main-thread executor listeners run on.
package taskutil;

import v4.MainThreadExecutor;

public final class MainExecutors {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();
}
