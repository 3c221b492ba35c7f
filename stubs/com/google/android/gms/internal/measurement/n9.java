// Stand-in for play-services measurement internals (shrunk name n9): the shared flag supplier.
package com.google.android.gms.internal.measurement;

public final class n9 {
    public static final n9 r = new n9();
    public final n9 q = this;

    public final Object a() {
        return new o9_2();
    }
}
