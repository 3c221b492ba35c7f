// Stand-in for Play Core SplitCompat internals (shrunk name a_2): the shared state and its storage.
package i6;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 {
    public static final AtomicReference e = new AtomicReference();
    public b_2 a;
}
