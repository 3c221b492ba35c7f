// Stand-in for material's date text-input formatter (shrunk name datepicker.i_2): the layout and date format it checks.
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class i_2 {
    public TextInputLayout q;
    public DateFormat r;

    public void a() {
    }
}
