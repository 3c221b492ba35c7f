// Stand-in for core's ListViewCompat (shrunk name, not served here).
package androidx.core.widget;

import android.widget.ListView;

public final class i_2 {
    // scrollListBy
    public static void b(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
