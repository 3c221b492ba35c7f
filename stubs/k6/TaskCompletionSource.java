// Stand-in for Play Core's TaskCompletionSource: owns the task it completes.
package k6;

import androidx.emoji2.text.t_2;

public final class TaskCompletionSource {
    public final t_2 task = new t_2();
}
