// Stand-in for Play Core's Tasks helpers.
package y6;

import androidx.emoji2.text.t_2;

public final class Tasks {
    public static t_2 forException(Exception e) {
        t_2 task = new t_2();
        task.setException(e);
        return task;
    }
}
