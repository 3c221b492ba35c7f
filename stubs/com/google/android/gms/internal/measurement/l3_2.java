// Stand-in for an object allocator (shrunk name l3_2).
package com.google.android.gms.internal.measurement;

public interface l3_2 {
    Object l(Class type) throws Exception;
}
