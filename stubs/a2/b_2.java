// Stand-in for Glide's active-resource weak reference (shrunk name a2.b_2).
package a2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class b_2 extends WeakReference<Object> {
    public b_2(Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
    }
}
