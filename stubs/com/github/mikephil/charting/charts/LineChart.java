// Stand-in for MPAndroidChart's LineChart (not served here): draws each data set as a line over x/y axes
// with labels from the axes' formatters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import chart.XAxisPosition;
import chartdata.LineMode;
import charts.LineDataSet;
import chartutils.ChartUtils;
import com.github.mikephil.charting.data.Entry;

import datasets.IDataSet;

/**
 * Plots each set as a stroked path over the left y axis and the x axis, padding the y range by 10%
 * each way, with its own rules for label spacing, grid colour, curves and circles.
 */
public class LineChart extends Chart {
    private RectF plot;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float px(float x) { return plot.left + (x - xMin) / (xMax - xMin) * plot.width(); }
    private float py(float y) { return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height(); }

    private String label(axes.ChartAxis axis, float value) {
        return axis.valueFormatter != null ? axis.valueFormatter.b(value) : ChartUtils.format(null, value);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        xMin = data.getXMin(); xMax = data.getXMax();
        yMin = data.getYMin(); yMax = data.getYMax();
        if (xMax == xMin) xMax = xMin + 1f;
        if (yMax == yMin) { yMax = yMin + 1f; }
        float pad = (yMax - yMin) * 0.1f;
        yMin -= pad; yMax += pad;
        float text = textPaint.getTextSize();
        float left = area.left;
        if (axisLeft.enabled && axisLeft.drawLabels) {
            left += Math.max(textPaint.measureText(label(axisLeft, yMax)), textPaint.measureText(label(axisLeft, yMin))) + 4 * density;
        }
        boolean xBottom = xAxis.position == XAxisPosition.BOTTOM || xAxis.position == XAxisPosition.BOTH_SIDED;
        float top = area.top + (xAxis.enabled && !xBottom ? text + 4 * density : text / 2);
        float bottom = area.bottom - (xAxis.enabled && xBottom ? text + 4 * density : 0);
        plot = new RectF(left, top, area.right - text, bottom);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        // Labels fall at labelCount evenly spaced values from the padded min to max, at least two;
        // MPAndroidChart instead rounds its axis steps to readable intervals.
        int yLabels = Math.max(2, axisLeft.labelCount);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < yLabels; i++) {
            float v = yMin + (yMax - yMin) * i / (yLabels - 1);
            if (axisLeft.enabled && axisLeft.drawGridLines) {
                // The grid colour is the axis text colour at low alpha; MPAndroidChart uses the
                // axis's own grid colour, grey by default.
                paint.setColor(0x33000000 | (axisLeft.textColor & 0xFFFFFF));
                canvas.drawLine(plot.left, py(v), plot.right, py(v), paint);
            }
            if (axisLeft.enabled && axisLeft.drawLabels) {
                textPaint.setColor(axisLeft.textColor);
                canvas.drawText(label(axisLeft, v), plot.left - 4 * density, py(v) + text / 3, textPaint);
            }
        }
        if (xAxis.enabled) {
            int xLabels = Math.max(2, xAxis.labelCount);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(xAxis.textColor);
            for (int i = 0; i < xLabels; i++) {
                float v = xMin + (xMax - xMin) * i / (xLabels - 1);
                if (xAxis.drawGridLines) {
                    paint.setColor(0x33000000 | (xAxis.textColor & 0xFFFFFF));
                    canvas.drawLine(px(v), plot.top, px(v), plot.bottom, paint);
                }
                if (xAxis.drawLabels) {
                    float y = xBottom ? plot.bottom + text + 2 * density : plot.top - 4 * density;
                    canvas.drawText(label(xAxis, v), px(v), y, textPaint);
                }
            }
            if (xAxis.drawAxisLine) {
                paint.setColor(xAxis.textColor);
                canvas.drawLine(plot.left, xBottom ? plot.bottom : plot.top, plot.right, xBottom ? plot.bottom : plot.top, paint);
            }
        }

        for (IDataSet set : data.dataSets) {
            if (set.getEntryCount() == 0) continue;
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path path = new Path();
            Entry prev = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (prev == null) {
                    path.moveTo(px(e.x), py(e.y));
                } else if (line != null && line.mode == LineMode.CUBIC_BEZIER) {
                    // Both control points sit at the x midpoint between two entries;
                    // MPAndroidChart's cubic mode uses neighbouring points and cubicIntensity, so
                    // its curves differ.
                    float mid = (px(prev.x) + px(e.x)) / 2;
                    path.cubicTo(mid, py(prev.y), mid, py(e.y), px(e.x), py(e.y));
                } else if (line != null && line.mode == LineMode.STEPPED) {
                    path.lineTo(px(e.x), py(prev.y));
                    path.lineTo(px(e.x), py(e.y));
                } else {
                    path.lineTo(px(e.x), py(e.y));
                }
                prev = e;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((line == null ? 2f : line.lineWidth) * density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            if (line != null && line.drawCircles) {
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    // Every circle takes the first circle colour; MPAndroidChart picks the circle
                    // colour per entry and also draws a hole in each circle.
                    paint.setColor(line.circleColors == null || line.circleColors.isEmpty() ? set.getColor(0) : line.circleColors.get(0));
                    canvas.drawCircle(px(e.x), py(e.y), line.circleRadius, paint);
                }
            }
            if (line != null && line.drawValues) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(line.getValueTextColor());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    canvas.drawText(ChartUtils.format(line.valueFormatter, e.y), px(e.x), py(e.y) - 4 * density, textPaint);
                }
            }
        }
    }

    @Override
    protected float[] positionOf(Entry entry) {
        if (plot == null) return null;
        return new float[] {px(entry.x), py(entry.y)};
    }
}
