// Stand-in for Play Core's OnCompleteListener.
package tasks;

import androidx.emoji2.text.t_2;

public interface TaskCompleteListener {
    void onComplete(t_2 task);
}
