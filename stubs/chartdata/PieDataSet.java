// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie chart.
package chartdata;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieDataSet extends BaseDataSet {
    public PieDataSet(List<PieEntry> entries) {
        super(entries, "");
    }
}
