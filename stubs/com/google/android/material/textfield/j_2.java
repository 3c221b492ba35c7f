// Stand-in for material's dropdown-menu delegate (shrunk name textfield.j_2): the field and its popup state.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class j_2 {
    public AutoCompleteTextView h;
    public boolean m;

    public void t(boolean popupShowing) {
    }
}
