// Stand-in for a shrunk measurement-interpreter module registry (c.a_2): r holds the registered modules.
package c;

import java.util.HashMap;

public class a_2 {
    public final int q;
    public final Object r = new HashMap();

    public a_2(int kind) {
        this.q = kind;
    }
}
