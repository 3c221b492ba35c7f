// Stand-in for MPAndroidChart's PieEntry (not served here): one slice value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() { return y; }
}
