// Stand-in for MPAndroidChart's PieData: the one data set of a pie chart.
package chartdata;

import com.github.mikephil.charting.data.ChartData;

public class PieData extends ChartData {
    public PieData(PieDataSet set) {
        dataSets.add(set);
    }
}
