// Stand-in for Google datatransport internals: the shared runtime and its uploader.
package sending;

import work.WorkScheduler;

public final class RuntimeHolder {
    private static final RuntimeHolder INSTANCE = new RuntimeHolder();
    /**
     * Schedules nothing, unlike datatransport's scheduler, which queues an upload.
     */
    public WorkScheduler uploader = (context, attempt) -> {
    };

    public static RuntimeHolder getInstance() {
        return INSTANCE;
    }
}
