// Stand-in for material's BottomSheetBehavior (not served here): holds the sheet state set through C/D.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public t0.ViewDragHelper M;
    public int L = 4;

    public void C(int state) { D(state); }

    public void D(int state) { L = state; }
}
