// Stand-in for play-services measurement internals (shrunk name sa_2): the require() function value.
package com.google.android.gms.internal.measurement;

public final class sa_2 implements n_2 {
    public final Object a;

    public sa_2(Object modules) {
        a = modules;
    }
}
