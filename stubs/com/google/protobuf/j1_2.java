// Stand-in for protobuf-javalite internals Schema (shrunk name j1_2).
package com.google.protobuf;

import com.google.android.material.internal.w_2;

public interface j1_2 {
    void h(Object message, w_2 writer) throws j_2;
}
