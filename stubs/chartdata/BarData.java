// Stand-in for MPAndroidChart's BarData: the data sets of a bar chart.
package chartdata;

import com.github.mikephil.charting.data.ChartData;

import java.util.List;

import datasets.IDataSet;

public class BarData extends ChartData {
    public float barWidth = 0.85f;

    public BarData(List<IDataSet> sets) {
        super(sets);
    }
}
