// Stand-in for MPAndroidChart's Chart base (not served here): holds the data, axes, legend and marker,
// draws the no-data text or the chart, and the legend below it; a tap picks the nearest entry for the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import axes.ChartAxis;
import chart.XAxisPosition;
import chart.MarkerView;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import datasets.IDataSet;

public abstract class Chart extends View {
    public ChartData data;
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public final ChartAxis xAxis = new ChartAxis();
    public final ChartAxis axisLeft = new ChartAxis();
    public final ChartAxis axisRight = new ChartAxis();
    public String noDataText = "No chart data available.";
    public int noDataTextColor = 0xFFF7BD3F;
    public boolean touchEnabled = true;
    public boolean pinchZoom;
    public boolean doubleTapToZoom = true;
    public boolean scaleEnabled = true;
    public MarkerView marker;
    public Entry highlighted;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(11 * density);
        axisRight.position = XAxisPosition.BOTTOM;
    }

    public void setData(ChartData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public ChartData getData() { return data; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public ChartAxis getXAxis() { return xAxis; }
    public ChartAxis getAxisLeft() { return axisLeft; }
    public ChartAxis getAxisRight() { return axisRight; }
    public void setNoDataText(String text) { noDataText = text; invalidate(); }
    public void setNoDataTextColor(int color) { noDataTextColor = color; invalidate(); }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    /**
     * The zoom flags are only stored, and no pinch, double-tap or drag zoom ever happens, unlike
     * MPAndroidChart.
     */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void finishUpdate() {
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The no-data text also shows when the data holds zero entries, where MPAndroidChart shows
        // it only for null data.
        if (isEmpty()) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // The description is never drawn, unlike MPAndroidChart, which draws its text in a corner
        // by default.
        float legendHeight = legend.enabled ? drawLegend(canvas) : 0f;
        RectF area = new RectF(getPaddingLeft() + 4 * density, getPaddingTop() + 4 * density,
                getWidth() - getPaddingRight() - 4 * density, getHeight() - getPaddingBottom() - legendHeight - 4 * density);
        drawChart(canvas, area);
        if (highlighted != null && marker != null) drawMarker(canvas);
    }

    protected abstract void drawChart(Canvas canvas, RectF area);

    /** Screen position of an entry, or null when the chart has no such notion. */
    protected float[] positionOf(Entry entry) { return null; }

    /** Draws one box and label per data set along the bottom, wrapping when enabled; returns the height used. */
    protected float drawLegend(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.textColor);
        float box = 8 * density, gap = 6 * density, line = textPaint.getTextSize() + 4 * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        java.util.ArrayList<float[]> rows = new java.util.ArrayList<>();
        float x = 0, rowsCount = 1;
        for (IDataSet set : data.dataSets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float w = box + gap + textPaint.measureText(label) + 2 * gap;
            if (legend.wrapEnabled && x > 0 && x + w > width) { x = 0; rowsCount++; }
            rows.add(new float[] {x, rowsCount - 1});
            x += w;
        }
        float top = getHeight() - getPaddingBottom() - rowsCount * line;
        for (int i = 0; i < data.dataSets.size(); i++) {
            IDataSet set = data.dataSets.get(i);
            float[] pos = rows.get(i);
            float left = getPaddingLeft() + pos[0];
            float y = top + pos[1] * line;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(0));
            canvas.drawRect(left, y + (line - box) / 2, left + box, y + (line + box) / 2, paint);
            canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), left + box + gap, y + line - 5 * density, textPaint);
        }
        return rowsCount * line;
    }

    protected void drawMarker(Canvas canvas) {
        float[] pos = positionOf(highlighted);
        if (pos == null) return;
        marker.refreshContent(highlighted);
        marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        chartutils.MPPointF offset = marker.getOffset();
        canvas.save();
        // The marker is lifted by its own height on top of its offset, so its bottom edge sits at
        // the point, whereas MPAndroidChart's MarkerView translates by the offset alone.
        canvas.translate(pos[0] + offset.x, pos[1] + offset.y - marker.getMeasuredHeight());
        marker.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        // Any finger lift counts as a tap, even after a long drag, unlike MPAndroidChart, which
        // highlights only on a single tap.
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (IDataSet set : data.dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] pos = positionOf(set.getEntryForIndex(i));
                if (pos == null) continue;
                float d = Math.abs(pos[0] - event.getX()) + Math.abs(pos[1] - event.getY()) / 4;
                if (d < bestDistance) { bestDistance = d; best = set.getEntryForIndex(i); }
            }
        }
        highlighted = best == highlighted ? null : best;
        invalidate();
        return true;
    }
}
