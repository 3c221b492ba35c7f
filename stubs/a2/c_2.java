// Stand-in for Glide's active-resources table (shrunk name a2.c_2): the queue of cleared references.
package a2;

import java.lang.ref.ReferenceQueue;

public class c_2 {
    public final ReferenceQueue<Object> c = new ReferenceQueue<>();

    public void b(b_2 reference) {
        reference.clear();
    }
}
