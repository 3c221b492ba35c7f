// The app's list filter header (layout item_list_filter_header):
// search field, platform, order and direction labels, item count, filter settings and edit buttons.
package com.google.android.material.datepicker;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belredex.obnerix.R;

public final class ListFilterHeader {
    /**
     * Each view is whatever findViewById returned, so it is null when the inflated layout lacks
     * that id; setFiltersActive and setSearchText allow for that.
     */
    public final View root;
    public final View searchField;
    public final View platformLabel;
    public final View orderLabel;
    public final View directionLabel;
    public final View countLabel;
    public final View filterButton;
    public final View editButton;
    public final TextWatcher watcher;

    /**
     * The watcher is attached only when the search view really is an EditText and a watcher was
     * given; it is kept so setSearchText can detach it again.
     */
    public ListFilterHeader(View root, TextWatcher watcher) {
        this.root = root;
        this.watcher = watcher;
        this.searchField = root.findViewById(R.id.searchEditText);
        this.platformLabel = root.findViewById(R.id.platformFilterTextView);
        this.orderLabel = root.findViewById(R.id.orderByTextView);
        this.directionLabel = root.findViewById(R.id.orderDirectionTextView);
        this.countLabel = root.findViewById(R.id.itemCountFilterTextView);
        this.filterButton = root.findViewById(R.id.filterSettingsButton);
        this.editButton = root.findViewById(R.id.editModeButton);
        if (searchField instanceof EditText && watcher != null) {
            ((EditText) searchField).addTextChangedListener(watcher);
        }
    }

    /** Marks the filter button when filters narrow the list. */
    public void setFiltersActive(boolean filtersActive) {
        if (filterButton != null) {
            // Setting both the activated and the selected state lets a drawable selector keyed on
            // either one show the mark.
            filterButton.setActivated(filtersActive);
            filterButton.setSelected(filtersActive);
        }
    }

    /** Puts text in the search field without running the watcher; moveCursor puts the cursor at its end. */
    public void setSearchText(String text, boolean moveCursor) {
        if (!(searchField instanceof EditText)) return;
        EditText field = (EditText) searchField;
        // Detaching the watcher around setText is what keeps programmatic text from reaching it;
        // it is re-attached after the cursor move, so the selection change does not reach it
        // either.
        if (watcher != null) field.removeTextChangedListener(watcher);
        // Null becomes empty text, so the field never shows the word "null".
        field.setText(text == null ? "" : text);
        if (moveCursor) field.setSelection(field.getText().length());
        if (watcher != null) field.addTextChangedListener(watcher);
    }
}
