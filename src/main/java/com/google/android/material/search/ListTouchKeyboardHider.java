// The app's list touch listener: a touch on the list
// takes the focus off the search field and hides the keyboard (kind 2 item list, kind 3 select screen).
package com.google.android.material.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.browse.ItemListFragment;

import com.belredex.obnerix.view.items.SelectView;

/**
 * Set on a list as its touch listener. The kind, 2 or 3, tells onTouch whether target is an
 * ItemListFragment or a SelectView, since the search header lives in a different field on each.
 */
public final class ListTouchKeyboardHider implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public ListTouchKeyboardHider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the first touch-down reacts, so one gesture hides the keyboard once rather than on
        // every move event.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        View search = null;
        switch (kind) {
            case 2: {
                com.google.android.material.datepicker.ListFilterHeader views = ((ItemListFragment) target).filterViews;
                // The header is null before the fragment builds it; the keyboard is still hidden
                // in that case.
                search = views == null ? null : views.searchField;
                break;
            }
            case 3: {
                com.google.android.material.datepicker.ListFilterHeader views = ((SelectView) target).resultViews;
                search = views == null ? null : views.searchField;
                break;
            }
            default:
                return false;
        }
        if (search != null) search.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Always false, so the touch still reaches the list and scrolling and clicks work as
        // usual.
        return false;
    }
}
