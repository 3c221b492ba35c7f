// Stand-in for protobuf-javalite internals array CodedOutputStream (shrunk name i_2): writes nothing here.
package com.google.protobuf;

import com.google.android.material.internal.w_2;

/**
 * Empty write bodies never fill the buffer or throw j_2, unlike protobuf's encoder.
 */
public final class i_2 {
    public w_2 n;
    public final int p;
    public int q;

    public i_2(byte[] buffer, int length) {
        p = length;
    }

    public final void p0(long value, int fieldNumber) throws j_2 {
    }

    public final void n0(int fieldNumber, int value) throws j_2 {
    }

    public final void v0(long value, int fieldNumber) throws j_2 {
    }

    public final void t0(int fieldNumber, int wireType) throws j_2 {
    }

    public final void u0(int value) throws j_2 {
    }

    public final void r0(int value) throws j_2 {
    }

    public final void k0(byte value) throws j_2 {
    }

    public final void m0(g_2 bytes) throws j_2 {
    }
}
