// Stand-in for play-services measurement internals (shrunk name m_2): a callable value.
package com.google.android.gms.internal.measurement;

public final class m_2 implements n_2 {
}
