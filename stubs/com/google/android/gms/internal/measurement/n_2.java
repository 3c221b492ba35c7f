// Stand-in for play-services measurement internals (shrunk name n_2): an interpreter value.
package com.google.android.gms.internal.measurement;

public interface n_2 {
    n_2 a = new n_2() {
    };
}
