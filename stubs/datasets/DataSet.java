// Stand-in for MPAndroidChart's IDataSet (renamed datasets.DataSet): what a chart reads from a data set.
package datasets;

import com.github.mikephil.charting.data.Entry;

public interface DataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    String getLabel();
    int getColor(int index);
}
