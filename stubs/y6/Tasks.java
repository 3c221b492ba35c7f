// Stand-in for Play Core's Tasks helpers.
package y6;

import androidx.emoji2.text.Task;

public final class Tasks {
    public static Task forException(Exception e) {
        Task task = new Task();
        task.setException(e);
        return task;
    }
}
