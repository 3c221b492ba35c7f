// Stand-in for core's AutoScrollHelper (shrunk name, not served here); only library internals reach it.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public class h_2 {
    public final a_2 q = new a_2();
    public final View s;
    public final ListView G;
    public boolean C;
    public boolean D;
    public boolean E;

    public h_2(ListView target) {
        this.s = target;
        this.G = target;
    }

    // shouldAnimate
    public boolean f() {
        return false;
    }
}
