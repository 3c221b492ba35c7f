// Stand-in for MPAndroidChart's LineData: the lines of a line chart.
package charts;

import com.github.mikephil.charting.data.ChartData;

import datasets.IDataSet;

public class LineData extends ChartData {
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;

    public void addDataSet(IDataSet set) {
        // Null throws here; MPAndroidChart ignores a null set.
        for (int i = 0; i < set.getEntryCount(); i++) {
            yMin = Math.min(yMin, set.getEntryForIndex(i).y);
            yMax = Math.max(yMax, set.getEntryForIndex(i).y);
        }
        dataSets.add(set);
    }
}
