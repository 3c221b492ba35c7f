// Stand-in for Play Core's OnCompleteListener entry in a task's listener queue.
package taskutil;

import java.util.concurrent.Executor;
import tasks.TaskCompleteListener;

public final class ListenerEntry extends k6.e_2 {
    public ListenerEntry(Executor executor, TaskCompleteListener listener) {
        super(executor, listener);
    }
}
