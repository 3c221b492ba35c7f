// Stand-in for MPAndroidChart's Legend (not served here): one colour box and label per data set.
package com.github.mikephil.charting.components;

public class Legend {
    public boolean enabled = true;
    public boolean wrapEnabled;
    public int textColor = 0xFF000000;
}
