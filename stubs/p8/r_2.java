// Stand-in for gson's UnsafeAllocator variants (shrunk name r_2).
package p8;

import com.google.android.gms.internal.measurement.l3_2;

public final class r_2 implements l3_2 {
    @Override
    public final Object l(Class type) {
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
