// Stand-in for MPAndroidChart's BaseDataSet: entries, label, colours and value labels.
package chartdata;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import chart.AxisDependency;
import datasets.IDataSet;

public class BaseDataSet implements IDataSet {
    public final List<? extends Entry> entries;
    public String label;
    public List<Integer> colors = new ArrayList<>();
    public ArrayList<Integer> valueColors = new ArrayList<>();
    public boolean drawValues = true;
    public Object valueFormatter;
    public AxisDependency axisDependency = AxisDependency.LEFT;

    public BaseDataSet(List<? extends Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
        valueColors.add(0xFF000000);
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }
    @Override public String getLabel() { return label; }

    @Override
    public int getColor(int index) {
        // Null or empty colours give the default here; MPAndroidChart takes the index modulo the
        // size, which fails on an empty list.
        if (colors == null || colors.isEmpty()) return 0xFF8CEAFF;
        return colors.get(index % colors.size());
    }

    public int getValueTextColor() {
        return valueColors == null || valueColors.isEmpty() ? 0xFF000000 : valueColors.get(0);
    }
}
