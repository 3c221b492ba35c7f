// Stand-in for MPAndroidChart's PieChart (not served here): one slice per entry in its set's colours,
// with a centre hole (a donut).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import chartdata.BaseDataSet;
import chartutils.ChartUtils;

import datasets.IDataSet;

public class PieChart extends Chart {
    public int holeColor = 0xFFFFFFFF;
    /**
     * Stored but never drawn here; MPAndroidChart draws a translucent ring of this colour around
     * the hole.
     */
    public int transparentCircleColor = 0xFFFFFFFF;
    /**
     * Never read, so entry labels are not drawn; MPAndroidChart draws each PieEntry's label when
     * this is true.
     */
    public boolean drawEntryLabels = true;
    public float holeRadiusPercent = 0.5f;

    public PieChart(Context context) { this(context, null); }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) { holeColor = color; invalidate(); }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; invalidate(); }
    public void setDrawEntryLabels(boolean draw) { drawEntryLabels = draw; invalidate(); }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        if (data.dataSets.isEmpty()) return;
        IDataSet set = data.dataSets.get(0);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).y);
        if (total <= 0) return;
        float radius = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX(), cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        boolean values = set instanceof BaseDataSet && ((BaseDataSet) set).drawValues;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = Math.abs(set.getEntryForIndex(i).y);
            float sweep = v / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (values && sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float r = radius * (1 + holeRadiusPercent) / 2;
                textPaint.setColor(((BaseDataSet) set).getValueTextColor());
                canvas.drawText(ChartUtils.format(((BaseDataSet) set).valueFormatter, set.getEntryForIndex(i).y),
                        cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, textPaint);
            }
            angle += sweep;
        }
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent, paint);
    }
}
