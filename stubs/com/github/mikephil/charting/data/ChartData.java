// Stand-in for MPAndroidChart's ChartData base (not served here): the data sets a chart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import datasets.IDataSet;

public class ChartData {
    public ArrayList<IDataSet> dataSets = new ArrayList<>();

    public ChartData() {}

    public ChartData(List<? extends IDataSet> sets) {
        if (sets != null) dataSets.addAll(sets);
    }

    public int getDataSetCount() { return dataSets.size(); }

    public int getEntryCount() {
        int count = 0;
        for (IDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    /**
     * Scans every entry on each call, so entries added later count at once; MPAndroidChart's
     * ChartData caches these bounds and refreshes them only through notifyDataChanged().
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (IDataSet set : dataSets)
            for (int i = 0; i < set.getEntryCount(); i++) min = Math.min(min, set.getEntryForIndex(i).y);
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (IDataSet set : dataSets)
            for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).y);
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IDataSet set : dataSets)
            for (int i = 0; i < set.getEntryCount(); i++) min = Math.min(min, set.getEntryForIndex(i).x);
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IDataSet set : dataSets)
            for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).x);
        return max == -Float.MAX_VALUE ? 0f : max;
    }
}
