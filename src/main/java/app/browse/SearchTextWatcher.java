/*
 * Debounces typing in an ItemListFragment's search field. An edit is acted on only while the
 * fragment is visible and the search field holds focus. It stores the query on the fragment and
 * restarts a 240 ms timer. When the timer fires, DelayedTextTask kind 0 posts the follow-up
 * through handler.
 */
package app.browse;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Timer;

public final class SearchTextWatcher implements TextWatcher {
    public final ItemListFragment fragment;
    public final Handler handler;
    public Timer timer;

    public SearchTextWatcher(ItemListFragment target) {
        fragment = target;
        // The no-argument Handler binds to the Looper of the constructing thread, so this watcher
        // must be built on a thread with a Looper.
        handler = new Handler();
        timer = new Timer();
    }


    @Override
    public final void beforeTextChanged(CharSequence c, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        handler.removeCallbacks(null);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!fragment.isVisibleToUser) return;

        Activity activity = fragment.getActivity();
        if(activity == null) return;

        com.google.android.material.datepicker.ListFilterHeader views = fragment.filterViews;
        AppCompatEditText searchView = (AppCompatEditText) views.searchField;

        // Ignores text changes while another view has focus, such as text set in code.
        if(activity.getCurrentFocus() != searchView) {
            return;
        }

        // The query is stored at once, before the delay, so the delayed work reads the latest
        // text.
        fragment.searchQuery = s.toString();

        // Restart the delay so the search runs only after typing pauses.
        if(timer != null) timer.cancel();
        // A cancelled Timer cannot schedule again and throws IllegalStateException, so each edit
        // needs a new one.
        timer = new Timer();
        timer.schedule(new DelayedTextTask(this, 0), 240);
    }
}
