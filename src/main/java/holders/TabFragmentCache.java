/*
 * Holds either a per-tab fragment array or a status TextView in one untyped field; which one
 * depends on the constructor. The status methods cast content to TextView, so they throw
 * ClassCastException on an instance built with a size.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Two uses: built with a size it caches one fragment per tab in content; built with a TextView it
 * shows the data-sync status message.
 */
public final class TabFragmentCache {
    public final Object content;

    public TabFragmentCache(int size) {
        this.content = new Fragment[size];
    }

    public TabFragmentCache(TextView statusView) {
        this.content = statusView;
    }

    public final void setStatusText(CharSequence text) {
        TextView view = (TextView) this.content;
        // A null status view makes both status calls do nothing.
        if (view == null) return;
        view.setText(text);
        // Null or empty text hides the view, so no empty line is left on screen.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void setUpdating(boolean updating) {
        TextView view = (TextView) this.content;
        if (view != null) view.setVisibility(updating ? View.VISIBLE : View.GONE);
    }
}
