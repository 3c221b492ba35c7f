// Stand-in for material's SideSheetBehavior (not served here): holds the sheet state the settle step reads.
package com.google.android.material.sidesheet;

import android.view.View;

import sheetstate.SheetStateHelper;

public class SideSheetBehavior {
    public SheetStateHelper viewDragHelper;
    public int state = 5;

    public void s(View sheet) {
    }
}
