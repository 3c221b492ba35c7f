// Stand-in for material's Chip (not served here): a pill-shaped label; with android:checkable it
// shows and toggles a check mark, otherwise a click leaves it unchecked.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    public boolean checkable;

    public Chip(Context context) { this(context, null); }

    /**
     * Reads only android:checkable from the attributes; Material's Chip also reads its chip icon,
     * close icon, stroke and colour attributes.
     */
    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.checkable});
        checkable = a.getBoolean(0, false);
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(0xFFE0E0E0);
        pill.setCornerRadius(16 * density);
        setBackground(pill);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
        setMinHeight((int) (32 * density));
        if (!checkable) setButtonDrawable(null);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable) setButtonDrawable(null);
    }

    @Override
    public void toggle() {
        if (checkable) super.toggle();
    }
}
