// Stand-in for material's end-icon delegate (shrunk name textfield.d_2).
package com.google.android.material.textfield;

public class d_2 {
    public boolean visible;

    public void t(boolean show) {
        visible = show;
    }
}
