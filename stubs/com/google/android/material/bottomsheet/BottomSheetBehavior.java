// Stand-in for material's BottomSheetBehavior (not served here): holds the sheet state set through setState/setStateInternal.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public t0.ViewDragHelper viewDragHelper;
    public int state = 4;

    /**
     * Sets state at once; Material settles the sheet by animation first.
     */
    public void setState(int state) { setStateInternal(state); }

    public void setStateInternal(int state) { this.state = state; }
}
