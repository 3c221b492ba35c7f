// Stand-in for MPAndroidChart's LineDataSet (renamed charts.ChartDataSet): one line with its style.
package charts;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import chartdata.BarDataSetBase;
import chartdata.LineMode;

public class ChartDataSet extends BarDataSetBase {
    public float circleRadius = 4f;
    public int fillColor = 0xFF8CEAFF;
    public boolean drawFilled;
    public List<Integer> circleColors = new ArrayList<>();
    public boolean drawCircles = true;
    public LineMode mode = LineMode.LINEAR;
    public float lineWidth = 2f;

    public ChartDataSet(String label, List<Entry> entries) {
        super(entries, label);
    }
}
