// The app's list filter header kept under material's shrunk name datepicker.c_2 (layout
// item_list_filter_header): b search field, c platform label, d order label, e direction label,
// f item count, g filter settings button, h edit button.
package com.google.android.material.datepicker;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belredex.obnerix.R;

public final class c_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final TextWatcher watcher;

    public c_2(View root, TextWatcher watcher) {
        this.a = root;
        this.watcher = watcher;
        this.b = root.findViewById(R.id.searchEditText);
        this.c = root.findViewById(R.id.platformFilterTextView);
        this.d = root.findViewById(R.id.orderByTextView);
        this.e = root.findViewById(R.id.orderDirectionTextView);
        this.f = root.findViewById(R.id.itemCountFilterTextView);
        this.g = root.findViewById(R.id.filterSettingsButton);
        this.h = root.findViewById(R.id.editModeButton);
        if (b instanceof EditText && watcher != null) {
            ((EditText) b).addTextChangedListener(watcher);
        }
    }

    /** Marks the filter button when filters narrow the list. */
    public void b(boolean filtersActive) {
        if (g != null) {
            g.setActivated(filtersActive);
            g.setSelected(filtersActive);
        }
    }

    /** Puts text in the search field without running the watcher; moveCursor puts the cursor at its end. */
    public void c(String text, boolean moveCursor) {
        if (!(b instanceof EditText)) return;
        EditText field = (EditText) b;
        if (watcher != null) field.removeTextChangedListener(watcher);
        field.setText(text == null ? "" : text);
        if (moveCursor) field.setSelection(field.getText().length());
        if (watcher != null) field.addTextChangedListener(watcher);
    }
}
