// Stand-in for core's AutoScrollHelper (not served here); only library internals reach it.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public class AutoScrollHelper {
    public final ClampedScroller scroller = new ClampedScroller();
    public final View target;
    public final ListView listTarget;
    public boolean needsReset;
    public boolean needsCancel;
    public boolean animating;

    public AutoScrollHelper(ListView target) {
        this.target = target;
        this.listTarget = target;
    }

    /**
     * Always false; AndroidX checks whether the target can scroll.
     */
    public boolean shouldAnimate() {
        return false;
    }
}
