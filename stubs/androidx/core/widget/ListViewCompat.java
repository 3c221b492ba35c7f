// Stand-in for core's ListViewCompat (not served here).
package androidx.core.widget;

import android.widget.ListView;

public final class ListViewCompat {
    public static void scrollListBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
