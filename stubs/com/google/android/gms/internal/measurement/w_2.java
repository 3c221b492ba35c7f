// Stand-in for play-services measurement internals (shrunk name w_2): a named entry kind.
package com.google.android.gms.internal.measurement;

public enum w_2 {
}
