// Stand-in for material's AppBarLayout (not served here): a vertical bar holding the toolbar and header views.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public boolean expanded = true;

    public AppBarLayout(Context context) { this(context, null); }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setExpanded(boolean expanded) { setExpanded(expanded, true); }

    /**
     * Ignores animate and never collapses the bar, unlike Material, which offsets it.
     */
    public void setExpanded(boolean expanded, boolean animate) {
        this.expanded = expanded;
        setTranslationY(0f);
        requestLayout();
    }
}
