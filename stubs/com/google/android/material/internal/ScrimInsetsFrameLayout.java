// Stand-in for material's ScrimInsetsFrameLayout (not served here): a frame that records the window insets it receives.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    public Drawable insetForeground;
    /**
     * Never set here; Material fills it from window insets and scrims those edges.
     */
    public Rect insets;

    public ScrimInsetsFrameLayout(Context context) { this(context, null); }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onInsetsChanged(o0.WindowInsetsCompat insets) {
    }
}
