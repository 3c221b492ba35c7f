// Stand-in for play-services measurement internals (shrunk name m5_2).
package com.google.android.gms.internal.measurement;

public final class m5_2 {
}
