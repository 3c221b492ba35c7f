// Stand-in for MPAndroidChart's IDataSet: what a chart reads from a data set.
package datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    String getLabel();
    int getColor(int index);
}
