// Stand-in for play-services measurement internals (shrunk name o_2): an unevaluated value.
package com.google.android.gms.internal.measurement;

public final class o_2 implements n_2 {
}
