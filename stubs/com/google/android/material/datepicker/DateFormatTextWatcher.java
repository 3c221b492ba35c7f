// Stand-in for material's DateFormatTextWatcher: the layout and date format it checks.
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class DateFormatTextWatcher {
    public TextInputLayout textInputLayout;
    public DateFormat dateFormat;

    /**
     * Empty here; Material's shows an error on the layout.
     */
    public void onInvalidDate() {
    }
}
