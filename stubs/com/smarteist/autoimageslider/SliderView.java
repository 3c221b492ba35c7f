// Stand-in for autoimageslider's SliderView (not served here): shows the adapter's pages in a pager and,
// while auto-cycling, moves to the next page (wrapping round) every scrollTimeInMillis milliseconds through its handler.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adapters.SliderViewAdapter;

/**
 * Every start or run removes any pending post before reposting, so at most one advance is queued;
 * stopAutoCycle and detaching from the window cancel it.
 */
public class SliderView extends FrameLayout implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long scrollTimeInMillis = 4000;
    public boolean autoCycle = true;
    public final SliderPager pager;
    public SliderViewAdapter adapter;

    public SliderView(Context context) { this(context, null); }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new SliderPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        if (autoCycle) startAutoCycle();
    }

    public SliderViewAdapter getSliderAdapter() { return adapter; }

    public SliderPager getSliderPager() { return pager; }

    public int getCurrentPagePosition() { return pager.getCurrentItem(); }

    public void setCurrentPagePosition(int position) { pager.setCurrentItem(position, true); }

    public void setScrollTimeInSec(int seconds) { scrollTimeInMillis = seconds * 1000L; }

    public void setScrollTimeInMillis(int millis) { scrollTimeInMillis = millis; }

    public void setAutoCycle(boolean autoCycle) { this.autoCycle = autoCycle; }

    public void startAutoCycle() {
        autoCycle = true;
        handler.removeCallbacks(this);
        handler.postDelayed(this, scrollTimeInMillis);
    }

    public void stopAutoCycle() {
        autoCycle = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!autoCycle) return;
        int count = adapter == null ? 0 : adapter.getCount();
        // With fewer than two pages there is no move, but the cycle still reposts.
        if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
        handler.removeCallbacks(this);
        handler.postDelayed(this, scrollTimeInMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(this);
    }
}
