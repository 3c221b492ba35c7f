// Stand-in for material's RangeSlider (not served here): a track with two thumbs between valueFrom and
// valueTo in whole steps; dragging a thumb changes its value and tells the change listeners.
package com.google.android.material.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RangeSlider extends View {

    public interface OnChangeListener {
        void onValueChange(RangeSlider slider, float value, boolean fromUser);
    }

    public final ArrayList<OnChangeListener> listeners = new ArrayList<>();
    public final ArrayList<Float> values = new ArrayList<>();
    public float valueFrom = 0f;
    public float valueTo = 1f;
    public float stepSize = 1f;
    public int activeThumb = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public RangeSlider(Context context) { this(context, null); }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        values.add(valueFrom);
        values.add(valueTo);
    }

    /** Removes every change listener. */
    public void clearOnChangeListeners() { listeners.clear(); }

    /** Adds a change listener. */
    public void addOnChangeListener(OnChangeListener listener) { listeners.add(listener); }

    public float getValueFrom() { return valueFrom; }
    public float getValueTo() { return valueTo; }
    public void setValueFrom(float from) { valueFrom = from; invalidate(); }
    public void setValueTo(float to) { valueTo = to; invalidate(); }
    /**
     * Any step is stored here, even a negative one, which Material's slider rejects with
     * IllegalArgumentException; here a step of zero or less just leaves values unsnapped in
     * valueFor.
     */
    public void setStepSize(float step) { stepSize = step; }

    public List<Float> getValues() { return new ArrayList<>(values); }

    public void setValues(Float... newValues) {
        ArrayList<Float> list = new ArrayList<>();
        for (Float v : newValues) list.add(v);
        setValues(list);
    }

    /**
     * Material's RangeSlider throws on an empty list, and when it next draws it throws on values
     * outside valueFrom..valueTo or off the step grid; this stub only sorts the list and takes it
     * as given, even when it is empty.
     */
    public void setValues(List<Float> newValues) {
        values.clear();
        values.addAll(newValues);
        java.util.Collections.sort(values);
        invalidate();
        for (int i = 0; i < values.size(); i++) notifyChange(values.get(i), false);
    }

    private void notifyChange(float value, boolean fromUser) {
        for (OnChangeListener l : new ArrayList<>(listeners)) l.onValueChange(this, value, fromUser);
    }

    private float trackLeft() { return getPaddingLeft() + 12 * density; }
    private float trackRight() { return getWidth() - getPaddingRight() - 12 * density; }

    private float xFor(float value) {
        float span = valueTo - valueFrom;
        float f = span == 0 ? 0 : (value - valueFrom) / span;
        return trackLeft() + f * (trackRight() - trackLeft());
    }

    private float valueFor(float x) {
        float width = trackRight() - trackLeft();
        float f = width <= 0 ? 0 : (x - trackLeft()) / width;
        f = Math.max(0f, Math.min(1f, f));
        float v = valueFrom + f * (valueTo - valueFrom);
        if (stepSize > 0) v = valueFrom + Math.round((v - valueFrom) / stepSize) * stepSize;
        return v;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (48 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(0xFFBDBDBD);
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        if (values.isEmpty()) return;
        paint.setColor(0xFF3F51B5);
        float first = xFor(values.get(0));
        float last = xFor(values.get(values.size() - 1));
        canvas.drawLine(first, cy, last, cy, paint);
        for (Float v : values) canvas.drawCircle(xFor(v), cy, 10 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || values.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float best = Float.MAX_VALUE;
                for (int i = 0; i < values.size(); i++) {
                    float d = Math.abs(xFor(values.get(i)) - event.getX());
                    if (d < best) { best = d; activeThumb = i; }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(event.getX());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(event.getX());
                activeThumb = -1;
                return true;
        }
        return false;
    }

    private void moveThumb(float x) {
        if (activeThumb < 0) return;
        float v = valueFor(x);
        if (activeThumb > 0) v = Math.max(v, values.get(activeThumb - 1));
        if (activeThumb < values.size() - 1) v = Math.min(v, values.get(activeThumb + 1));
        if (v != values.get(activeThumb)) {
            values.set(activeThumb, v);
            invalidate();
            notifyChange(v, true);
        }
    }
}
