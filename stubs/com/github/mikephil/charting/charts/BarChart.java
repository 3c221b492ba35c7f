// Stand-in for MPAndroidChart's BarChart (not served here): one bar per entry from zero to its value,
// with value labels above the bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import chartdata.BaseDataSet;
import chartutils.ChartUtils;
import com.github.mikephil.charting.data.Entry;

import datasets.IDataSet;

public class BarChart extends Chart {
    public BarChart(Context context) { this(context, null); }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RectF plot;

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float labelSpace = textPaint.getTextSize() + 4 * density;
        plot = new RectF(area.left, area.top + labelSpace, area.right, area.bottom);
        float xMin = data.getXMin() - 0.5f, xMax = data.getXMax() + 0.5f;
        float yMax = Math.max(0f, data.getYMax()), yMin = Math.min(0f, data.getYMin());
        if (yMax == yMin) yMax = yMin + 1f;
        float unit = plot.width() / (xMax - xMin);
        float barWidth = 0.85f * unit;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (IDataSet set : data.dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float cx = plot.left + (e.x - xMin) * unit;
                float top = plot.bottom - (e.y - yMin) / (yMax - yMin) * plot.height();
                float zero = plot.bottom - (0 - yMin) / (yMax - yMin) * plot.height();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - barWidth / 2, Math.min(top, zero), cx + barWidth / 2, Math.max(top, zero), paint);
                if (set instanceof BaseDataSet && ((BaseDataSet) set).drawValues) {
                    BaseDataSet base = (BaseDataSet) set;
                    textPaint.setColor(base.getValueTextColor());
                    canvas.drawText(ChartUtils.format(base.valueFormatter, e.y), cx, Math.min(top, zero) - 3 * density, textPaint);
                }
            }
        }
        // Only the x axis base line is drawn, with no axis labels, grid lines or y axes, unlike
        // MPAndroidChart, which draws them by default.
        if (xAxis.enabled && xAxis.drawAxisLine) {
            paint.setColor(xAxis.textColor);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        }
    }

    @Override
    protected float[] positionOf(Entry entry) {
        if (plot == null) return null;
        float xMin = data.getXMin() - 0.5f, xMax = data.getXMax() + 0.5f;
        float yMax = Math.max(0f, data.getYMax()), yMin = Math.min(0f, data.getYMin());
        if (yMax == yMin) yMax = yMin + 1f;
        return new float[] {plot.left + (entry.x - xMin) * plot.width() / (xMax - xMin),
                plot.bottom - (entry.y - yMin) / (yMax - yMin) * plot.height()};
    }
}
