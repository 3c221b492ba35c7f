// Stand-in for Play Core's task listener entry (shrunk name e_2): delivers the completed task to its listener on an executor.
package k6;

import androidx.emoji2.text.Task;
import java.util.concurrent.Executor;
import tasks.TaskCompleteListener;

public class e_2 {
    public final Executor executor;
    public final Object listener;

    public e_2(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final void a(Task task) {
        if (listener instanceof TaskCompleteListener) {
            executor.execute(() -> ((TaskCompleteListener) listener).onComplete(task));
        }
    }
}
