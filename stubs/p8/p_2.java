// Stand-in for gson's UnsafeAllocator variants (shrunk name p_2).
package p8;

import com.google.android.gms.internal.measurement.l3_2;
import java.lang.reflect.Method;

public final class p_2 implements l3_2 {
    public p_2(int constructorId, Method newInstance) {
    }

    @Override
    public final Object l(Class type) {
        // Returns null here, while gson's allocator creates an instance.
        return null;
    }
}
