// Stand-in for shrunk kotlin/play-services static helpers (yb.z_2): argument checks and a completed task.
package yb;

import java.util.ArrayList;

public final class z_2 {
    public static void p(String value) {
        if (value == null) throw new NullPointerException();
    }

    public static v4.CompletedTask A(Object result) {
        v4.CompletedTask task = new v4.CompletedTask();
        task.result = result;
        return task;
    }

    public static void n0(Object scope) {
    }

    public static void s0(String name, int count, ArrayList list) {
        if (count < 0 || list == null) throw new IllegalArgumentException(name);
    }
}
