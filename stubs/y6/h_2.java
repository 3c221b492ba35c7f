// Stand-in for Play Core's Tasks helpers (shrunk name h_2).
package y6;

import androidx.emoji2.text.t_2;

public final class h_2 {
    // Tasks.forException
    public static t_2 j0(Exception e) {
        t_2 task = new t_2();
        task.setException(e);
        return task;
    }
}
