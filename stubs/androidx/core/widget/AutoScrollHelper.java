// Stand-in for core's AutoScrollHelper (not served here); only library internals reach it.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public class AutoScrollHelper {
    public final ClampedScroller q = new ClampedScroller();
    public final View s;
    public final ListView G;
    public boolean C;
    public boolean D;
    public boolean E;

    public AutoScrollHelper(ListView target) {
        this.s = target;
        this.G = target;
    }

    // shouldAnimate
    public boolean f() {
        return false;
    }
}
