// Stand-in for Play Core's task listener queue (play-services/Play Core tasks): the listeners told once a Task completes.
package v4;

import androidx.emoji2.text.Task;
import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<k6.e_2> queue = new ArrayDeque<>();

    public final void add(k6.e_2 entry) {
        synchronized (queue) {
            queue.add(entry);
        }
    }

    // hands every queued listener the completed task, once each
    public final void flush(Task task) {
        while (true) {
            k6.e_2 entry;
            synchronized (queue) {
                entry = queue.poll();
            }
            if (entry == null) {
                return;
            }
            entry.a(task);
        }
    }
}
