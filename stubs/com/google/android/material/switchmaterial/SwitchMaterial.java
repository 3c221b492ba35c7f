// Stand-in for material's SwitchMaterial (not served here): a themed on/off switch.
package com.google.android.material.switchmaterial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchMaterial extends SwitchCompat {
    public SwitchMaterial(Context context) { this(context, null); }

    public SwitchMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
