/*
 * Draws a donut chart of up to five slices with a legend of CategoryView rows under it.
 * setCategories keeps the first four entries, sums the rest into an "Other" slice and appends each
 * value and share to its name. It then gives the chart and the rows colours from the same
 * offset-plus-index sequence, so each slice matches its row. Rows beyond the slice count are
 * hidden, and with one slice or none the chart is shrunk. colorOffset is read only when
 * setCategories runs, so it must be set first.
 */
package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import categories.CategoryEntry;

import chartdata.BaseDataSet;
import chartdata.PieData;
import chartdata.PieDataSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.internal.w_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.Styleables;

import e0.ContextCompat;

import datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DonutChartView extends LinearLayout {

    public final PieChart chart;
    public final w_2 colorPalette;
    /**
     * Filled in order with the five rows from the layout; its size sets how many slices can be
     * shown.
     */
    public final ArrayList<CategoryView> categoryViews = new ArrayList<>();

    public int colorOffset = 0;
    // The chart's height from the layout, given back when more than one slice is shown again.
    public final int chartHeight;

    public DonutChartView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        inflate(context, R.layout.stats_donut_graph_view, this);
        TextView titleTextView = findViewById(R.id.titleTextView);
        chart = findViewById(R.id.donutChartView);
        chartHeight = chart.getLayoutParams().height;
        categoryViews.add(findViewById(R.id.categoryView0));
        categoryViews.add(findViewById(R.id.categoryView1));
        categoryViews.add(findViewById(R.id.categoryView2));
        categoryViews.add(findViewById(R.id.categoryView3));
        categoryViews.add(findViewById(R.id.categoryView4));
        // Kept as a field so every setCategories call reuses it.
        colorPalette = new w_2(context);

        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, Styleables.DonutChartView, 0, 0);
        try {
            titleTextView.setText(a.getString(R.styleable.DonutChartView_chartTitle));
        } finally {
            a.recycle();
        }

        // The hole and the ring around it take the clear colour, and both the legend and the entry
        // labels are off because the CategoryView rows carry the names.
        final int clear = ContextCompat.getColor(context, R.color.clear);
        chart.setTouchEnabled(false);
        chart.getDescription().enabled = false;
        chart.setHoleColor(clear);
        chart.setTransparentCircleColor(clear);
        chart.setDrawEntryLabels(false);
        chart.getLegend().enabled = false;
    }

    public void setCategories(List<CategoryEntry> entries) {
        // One row is kept back for "Other", so with five rows at most four entries are shown by
        // name.
        final int count = categoryViews.size() - 1;

        ArrayList<CategoryEntry> displayEntries = new ArrayList<>();
        for(int i = 0;i < Math.min(count, entries.size());++i) {
            displayEntries.add(entries.get(i));
        }

        // Collapse everything else into a single "Other" value
        if(entries.size() > count) {
            CategoryEntry other = new CategoryEntry();
            other.name = "Other";
            other.value = 0;
            // Seven entries give four named slices plus an Other slice that holds the sum of
            // entries 4, 5 and 6; exactly four entries make no Other.
            for(int i = count;i < entries.size();++i) {
                CategoryEntry itemEntry = entries.get(i);
                other.value += itemEntry.value;
            }
            displayEntries.add(other);
        }

        // The total is summed after Other is added, so it equals the sum of all input values.
        int totalValue = 0;
        for(CategoryEntry entry : displayEntries) {
            totalValue += entry.value;
        }

        // Names are rewritten in place, and the first four objects belong to the caller's list.
        // Value 3 of total 8 gives "Name: 3 / 37.5%". Locale.US keeps the decimal point a dot.
        // A total of zero shows 0.0%.
        for(CategoryEntry entry : displayEntries) {
            float percent = totalValue == 0 ? 0f : ((float)entry.value / totalValue) * 100f;
            String formattedPercent = String.format(Locale.US, "%.1f", percent);
            entry.name = entry.name + ": " + entry.value + " / " + formattedPercent + "%";
        }

        ArrayList<Integer> colors  = new ArrayList<>();
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Slice i gets colorAt(colorOffset + i), the same colour its row receives below.
        for(int i = 0;i < displayEntries.size();++i) {
            CategoryEntry entry = displayEntries.get(i);
            pieEntries.add(new PieEntry(entry.value));
            colors.add(colorPalette.colorAt(colorOffset + i));
        }
        PieDataSet dataSet = new PieDataSet(pieEntries);
        dataSet.colors = colors;

        PieData data = new PieData(dataSet);
        // Values are not drawn on the slices; the figures appear only in the row text.
        for(IDataSet pieDataSet : data.dataSets) {
            ((BaseDataSet) pieDataSet).drawValues = false;
        }
        chart.setData(data);
        chart.notifyDataSetChanged();

        // displayEntries never holds more than five items, so each index stays within
        // categoryViews.
        for(int i = 0;i < displayEntries.size();++i) {
            CategoryEntry entry = displayEntries.get(i);
            CategoryView categoryView = categoryViews.get(i);
            categoryView.setText(entry.name);
            int color = colorPalette.colorAt(colorOffset + i);
            categoryView.setColor(color);
            categoryView.setVisibility(View.VISIBLE);
        }
        // Unused rows are set GONE; used rows are shown again.
        for(int i = displayEntries.size();i < categoryViews.size();++i) {
            categoryViews.get(i).setVisibility(View.GONE);
        }

        // With zero or one slice the chart is shrunk to 32 dp, so a density of 2.75 gives 88 px.
        // More slices give it back its layout height.
        if(displayEntries.size() <= 1) {
            ViewGroup.LayoutParams params = chart.getLayoutParams();
            params.height = (int)(Resources.getSystem().getDisplayMetrics().density * 32);
            invalidate();
            requestLayout();
        } else {
            // The height saved at construction is used because a shrink on an earlier call would
            // otherwise leave the chart at 32 dp.
            chart.getLayoutParams().height = chartHeight;
            requestLayout();
        }
    }


    public void setColorOffset(int offset) {
        colorOffset = offset;
    }
}
