// Stand-in for core's Pools.SimplePool (shrunk name, not served here): a bounded stack of reusable objects.
package q;

import java.util.ArrayDeque;

public class e_2 {
    private final ArrayDeque pool = new ArrayDeque();
    public final int a;

    public e_2(int maxPoolSize, int kind) {
        this.a = maxPoolSize;
    }

    public Object b() {
        return pool.poll();
    }

    public boolean c(Object instance) {
        if (pool.size() >= a) {
            return false;
        }
        pool.push(instance);
        return true;
    }
}
