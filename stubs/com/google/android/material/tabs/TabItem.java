// Stand-in for material's TabItem (not served here): declares one tab of a TabLayout in XML.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TabItem extends View {
    public final CharSequence text;
    public final Drawable icon;

    public TabItem(Context context) { this(context, null); }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only the icon and text; Material's TabItem also reads a custom layout attribute,
        // which this stub ignores.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.icon, android.R.attr.text});
        icon = a.getDrawable(0);
        text = a.getText(1);
        a.recycle();
    }
}
