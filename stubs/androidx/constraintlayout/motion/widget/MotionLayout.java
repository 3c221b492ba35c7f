// Stand-in for constraintlayout's MotionLayout (not served here); only library internals reach it.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MotionLayout extends FrameLayout {
    public final StateCache stateCache = new StateCache();
    private float progress;

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float value) {
        // Only stored here: children are not moved, unlike MotionLayout, which lays them out at
        // that progress.
        this.progress = value;
    }

    public static final class StateCache {
        public void apply() {
        }
    }
}
