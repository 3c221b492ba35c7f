// Stand-in for MPAndroidChart's Description (not served here): the chart's corner caption.
package com.github.mikephil.charting.components;

public class Description {
    public boolean enabled = true;
    /**
     * Empty by default; MPAndroidChart's starts as "Description Label".
     */
    public String text = "";
    public int textColor = 0xFF000000;
}
