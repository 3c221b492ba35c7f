// Stand-in for material's ChipGroup (not served here): lays its chips out in wrapping rows.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Only wraps; there is no single selection or chip spacing as in Material.
 */
public class ChipGroup extends FlexboxLayout {
    public ChipGroup(Context context) { this(context, null); }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
