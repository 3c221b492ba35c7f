// Stand-in for Play Core's TaskCompletionSource: owns the task it completes.
package k6;

import androidx.emoji2.text.Task;

public final class TaskCompletionSource {
    public final Task task = new Task();
}
