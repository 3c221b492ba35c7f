// Stand-in for Play Core's TaskCompletionSource (shrunk name g_2): owns the task it completes.
package k6;

import androidx.emoji2.text.Task;

public final class g_2 {
    public final Task a = new Task();
}
