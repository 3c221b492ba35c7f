/*
 * Debounces search typing for either the resolve screen (kind 0) or the select screen (kind 1),
 * and the constructor used picks which. Each qualifying edit stores the text as the query in that
 * screen's search state. It then hands a DelayedTextTask, kind 1 or 2, to a fresh Timer.
 */
package app.listeners;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import app.browse.DelayedTextTask;

import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SelectView;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import java.util.Timer;

public final class SearchTextWatcher implements TextWatcher {

    public final Handler handler;
    public final int kind;
    public Timer timer;
    public final GEAppCompatActivity host;

    public SearchTextWatcher(SelectView view) {
        this.kind = 1;
        this.host = view;
        // The no-argument Handler binds to the constructing thread's looper, so the watcher must
        // be built on a thread that has one, such as the UI thread.
        handler = new Handler();
    }

    public SearchTextWatcher(ResolveItemSelectView view) {
        this.kind = 0;
        this.host = view;
        handler = new Handler();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public final void afterTextChanged(Editable editable) {
        // Each edit restarts a 240 ms timer, so the search runs only once typing pauses.
        switch (kind) {
            case 0:
            {
                ResolveItemSelectView.getSearchState().query = editable.toString();
                // Cancelling the old Timer drops its pending task and ends its thread, so only the
                // latest edit's task fires; a task already running still finishes.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new DelayedTextTask(this, 1), 240L);
                break;
            }
            default:
            {
                SelectView view = (SelectView)host;
                // The select screen reacts only while its search field has focus, so text set
                // while focus is elsewhere neither changes the query nor starts a search.
                if(view.getCurrentFocus() == (AppCompatEditText) view.resultViews.searchField) {
                    SelectView.getSearchState().query = editable.toString();
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new DelayedTextTask(this, 2), 240L);
                }
                break;
            }
        }
    }

}
