// Stand-in for MPAndroidChart's BarDataSet (label first here): the bars of one data set.
package chartdata;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarDataSet extends BaseDataSet {
    public BarDataSet(String label, List<BarEntry> entries) {
        super(entries, label);
    }
}
