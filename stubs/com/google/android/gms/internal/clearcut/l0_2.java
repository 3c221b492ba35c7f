// Stand-in for play-services clearcut internals (shrunk name l0_2).
package com.google.android.gms.internal.clearcut;

public final class l0_2 {
}
