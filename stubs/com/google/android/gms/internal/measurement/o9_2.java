// Stand-in for play-services measurement internals (shrunk name o9_2): a feature flag holder.
package com.google.android.gms.internal.measurement;

public final class o9_2 {
}
