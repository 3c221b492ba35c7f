// Stand-in for constraintlayout's Carousel helper (not served here); only library internals reach it.
package androidx.constraintlayout.helper.widget;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class Carousel {
    public MotionLayout motionLayout;
}
