// Stand-in for material's NavigationView (not served here): the drawer's navigation panel.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.ScrimInsetsFrameLayout;

/**
 * Shows no menu or header, unlike Material's NavigationView.
 */
public class NavigationView extends ScrimInsetsFrameLayout {
    public NavigationView(Context context) { this(context, null); }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
