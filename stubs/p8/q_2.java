// Stand-in for gson's UnsafeAllocator variants (shrunk name q_2).
package p8;

import com.google.android.gms.internal.measurement.l3_2;
import java.lang.reflect.Method;

public final class q_2 implements l3_2 {
    public q_2(Method newInstance) {
    }

    @Override
    public final Object l(Class type) {
        // Returns null here, while gson's allocator creates an instance.
        return null;
    }
}
