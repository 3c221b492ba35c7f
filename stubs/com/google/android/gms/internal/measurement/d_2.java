// Stand-in for play-services measurement internals (shrunk name d_2): a block of statements.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

public final class d_2 {
    public Iterator x() {
        return Collections.emptyIterator();
    }

    public n_2 v(int index) {
        return n_2.a;
    }
}
