// Stand-in for a play-services thread factory: threads of a set priority.
package executor;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable command) {
        return new Thread(command);
    }
}
