// The app's list touch listener under material's shrunk name search.c_2: a touch on the list
// takes the focus off the search field and hides the keyboard (kind 2 item list, kind 3 select screen).
package com.google.android.material.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.browse.ItemListFragment;

import com.belredex.obnerix.view.items.SelectView;

public final class c_2 implements View.OnTouchListener {
    public final Object r;
    public final int q;

    public c_2(Object target, int kind) {
        this.r = target;
        this.q = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        View search = null;
        switch (q) {
            case 2: {
                com.google.android.material.datepicker.ListFilterHeader views = ((ItemListFragment) r).filterViews;
                search = views == null ? null : views.searchField;
                break;
            }
            case 3: {
                com.google.android.material.datepicker.ListFilterHeader views = ((SelectView) r).resultViews;
                search = views == null ? null : views.searchField;
                break;
            }
            default:
                return false;
        }
        if (search != null) search.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }
}
