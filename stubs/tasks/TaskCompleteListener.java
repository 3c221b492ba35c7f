// Stand-in for Play Core's OnCompleteListener.
package tasks;

import androidx.emoji2.text.Task;

public interface TaskCompleteListener {
    void onComplete(Task task);
}
