// Stand-in for play-services measurement internals (shrunk name e3_2): a statement.
package com.google.android.gms.internal.measurement;

public final class e3_2 {
}
