// Stand-in for Play Core's TaskCompletionSource (shrunk name g_2): owns the task it completes.
package k6;

import androidx.emoji2.text.t_2;

public final class g_2 {
    public final t_2 a = new t_2();
}
