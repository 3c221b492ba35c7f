// Stand-in for play-services measurement internals (shrunk name f_2): a break/return value.
package com.google.android.gms.internal.measurement;

public final class f_2 implements n_2 {
}
