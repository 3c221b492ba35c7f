// Stand-in for play-services measurement internals (shrunk name d1_2): the platform module.
package com.google.android.gms.internal.measurement;

public final class d1_2 {
    public static final d1_2 a = new d1_2();
}
