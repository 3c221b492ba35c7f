// Stand-in for play-services measurement internals (shrunk name g_2): a number value.
package com.google.android.gms.internal.measurement;

public final class g_2 implements n_2 {
    public final double a;

    public g_2(double value) {
        a = value;
    }
}
