// Stand-in for MPAndroidChart's LineDataSet: one line with its style.
package charts;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import chartdata.BaseDataSet;
import chartdata.LineMode;

public class LineDataSet extends BaseDataSet {
    public float circleRadius = 4f;
    public int fillColor = 0xFF8CEAFF;
    public boolean drawFilled;
    /**
     * Empty here; MPAndroidChart starts it with one colour.
     */
    public List<Integer> circleColors = new ArrayList<>();
    public boolean drawCircles = true;
    public LineMode mode = LineMode.LINEAR;
    public float lineWidth = 2f;

    public LineDataSet(String label, List<Entry> entries) {
        super(entries, label);
    }
}
