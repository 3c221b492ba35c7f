// Stand-in for androidx.viewpager's ViewPager (not served here): shows the adapter's current page and its neighbours, swipes between them.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewPager extends ViewGroup {
    PagerAdapter adapter;
    int current, scrollState;
    final HashMap<Integer, Object> items = new HashMap<>();
    final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    float downX;
    final DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() { dataChanged(); }
    };

    public ViewPager(Context context) { this(context, null); }

    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (Map.Entry<Integer, Object> e : items.entrySet()) this.adapter.destroyItem(this, e.getKey(), e.getValue());
            items.clear();
        }
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() { return adapter; }

    public int getCurrentItem() { return current; }

    public void setCurrentItem(int item) { setCurrentItem(item, true); }

    /**
     * smoothScroll is ignored and the page jumps straight to its place, while the library animates
     * the change when smoothScroll is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        if (changed) for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) { listeners.add(listener); }

    public void setScrollState(int state) {
        if (scrollState == state) return;
        scrollState = state;
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrollStateChanged(state);
    }

    void dataChanged() {
        for (Map.Entry<Integer, Object> e : new ArrayList<>(items.entrySet())) {
            if (adapter.getItemPosition(e.getValue()) == PagerAdapter.POSITION_NONE || e.getKey() >= adapter.getCount()) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
                items.remove(e.getKey());
            }
        }
        if (current >= adapter.getCount()) current = Math.max(0, adapter.getCount() - 1);
        populate();
    }

    // Keeps pages current-1 .. current+1 instantiated and drops the rest.
    public void populate() {
        if (adapter == null) return;
        adapter.startUpdate(this);
        for (Integer p : new ArrayList<>(items.keySet())) {
            if (Math.abs(p - current) > 1) adapter.destroyItem(this, p, items.remove(p));
        }
        for (int p = current - 1; p <= current + 1; p++) {
            if (p >= 0 && p < adapter.getCount() && !items.containsKey(p)) items.put(p, adapter.instantiateItem(this, p));
        }
        if (items.containsKey(current)) adapter.setPrimaryItem(this, current, items.get(current));
        adapter.finishUpdate(this);
        requestLayout();
    }

    int positionOf(View child) {
        for (Map.Entry<Integer, Object> e : items.entrySet()) if (adapter.isViewFromObject(child, e.getValue())) return e.getKey();
        return -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
        setMeasuredDimension(w, h);
        int cw = MeasureSpec.makeMeasureSpec(w - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(h - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int p = positionOf(c);
            if (p < 0) { c.layout(0, 0, 0, 0); continue; }
            int x = p * w + getPaddingLeft();
            c.layout(x, getPaddingTop(), x + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        }
        scrollTo(current * w, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // A drag is intercepted after a move of one twentieth of the width, while the library uses
        // the system's paging touch slop.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 20f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setScrollState(1);
            scrollTo((int) (current * getWidth() + downX - ev.getX()), 0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - downX;
            setScrollState(0);
            // The target page depends only on the drag distance compared with a quarter of the
            // width, while the library also weighs fling velocity.
            setCurrentItem(dx < -getWidth() / 4f ? current + 1 : dx > getWidth() / 4f ? current - 1 : current);
            scrollTo(current * getWidth(), 0);
        }
        return true;
    }

    public interface OnPageChangeListener {
        /**
         * This stub never calls onPageScrolled, while the library reports scroll progress while
         * the pages move.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }
}
