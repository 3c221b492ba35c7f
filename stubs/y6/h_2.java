// Stand-in for Play Core's Tasks helpers (shrunk name h_2).
package y6;

import androidx.emoji2.text.Task;

public final class h_2 {
    // Tasks.forException
    public static Task j0(Exception e) {
        Task task = new Task();
        task.setException(e);
        return task;
    }
}
