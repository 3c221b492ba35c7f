/*
 * Draws a bar chart with one bar per category, each bar in its own data set so the legend lists
 * every category name in its own colour. The constructor inflates the layout, reads the title
 * attribute and strips the chart down to bars, value labels and legend; setCategories then builds
 * and installs the data. colorOffset is read only inside setCategories, so setColorOffset must be
 * called before it to take effect.
 */
package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.codec.MultiAdapter;

import categories.CategoryEntry;

import chartdata.BarData;
import chartdata.BarDataSet;
import chartdata.BaseDataSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.internal.w_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.Styleables;

import e0.ContextCompat;

import datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChartView extends LinearLayout {

    public static final int defaultColorOffset = 0;
    /**
     * Bound from the inflated layout, styled once in the constructor and given new data by each
     * setCategories call.
     */
    public final BarChart chart;
    /**
     * Resolved once here and used for the legend text and, in setCategories, for every value
     * label.
     */
    public final int textColor;
    public int colorOffset = defaultColorOffset;

    public BarChartView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        textColor = ContextCompat.getColor(context, R.color.default_text_color);

        inflate(context, R.layout.stats_bar_graph_view, this);
        TextView titleTextView = findViewById(R.id.titleTextView);
        chart = findViewById(R.id.barChart);

        // chartTitle is read as the title. The TypedArray is recycled in finally,
        // even if setText throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, Styleables.BarChartView, 0, 0);
        try {
            titleTextView.setText(a.getString(R.styleable.BarChartView_chartTitle));
        } finally {
            a.recycle();
        }

        // Touch is off, and both value axes, the grid lines and the x labels are hidden, leaving
        // only bars, value labels and the legend.
        chart.setTouchEnabled(false);
        chart.getDescription().enabled = false;
        chart.getAxisRight().enabled = false;
        chart.getAxisLeft().enabled = false;
        chart.getXAxis().drawGridLines = false;
        chart.getXAxis().drawAxisLine = false;
        chart.getXAxis().drawLabels = false;
        chart.getAxisLeft().drawGridLines = false;
        chart.getLegend().textColor = textColor;
        chart.getLegend().wrapEnabled = true;
    }

    public void setCategories(List<CategoryEntry> categories) {
        w_2 colorPalette = new w_2(getContext());
        MultiAdapter valueFormatter = new MultiAdapter(7);

        ArrayList<IDataSet> dataSets = new ArrayList<>();
        // Bar i sits at x = i with the category's value, so three categories give bars at 0, 1 and
        // 2.
        for(int i = 0;i < categories.size();++i) {
            CategoryEntry categoryEntry = categories.get(i);

            ArrayList<BarEntry> entries = new ArrayList<>();
            entries.add(new BarEntry(i, categoryEntry.value));

            BarDataSet dataSet = new BarDataSet(categoryEntry.name, entries);
            // DonutChartView uses the same offset-plus-index rule; with an offset of 7 the first
            // bar takes colorAt(7) and the second colorAt(8).
            int color = colorPalette.colorAt(colorOffset + i);
            // Makes sure a colour list exists before it is cleared and given this bar's single
            // colour.
            if(dataSet.colors == null) {
                dataSet.colors = new ArrayList<>();
            }
            dataSet.colors.clear();
            dataSet.colors.add(color);
            dataSet.valueColors.clear();
            dataSet.valueColors.add(R.color.default_text_color);
            dataSet.valueFormatter = valueFormatter;
            dataSets.add(dataSet);
        }

        BarData data = new BarData(dataSets);
        // Value labels use the resolved text colour
        for(IDataSet dataSet : dataSets) {
            ArrayList<Integer> valueColors = ((BaseDataSet) dataSet).valueColors;
            valueColors.clear();
            valueColors.add(textColor);
        }

        // notifyDataSetChanged follows setData so the chart recomputes from the new data before it
        // redraws.
        chart.setData(data);
        chart.notifyDataSetChanged();
    }

    public void setColorOffset(int offset) {
        colorOffset = offset;
    }
}
