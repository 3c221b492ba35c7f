/*
 * Wraps a SliderViewAdapter so a ViewPager seems to loop without end: getCount reports a large
 * multiple of the real item count, and each call that takes a position folds it onto the wrapped
 * adapter with a modulo before forwarding. Update, view-matching and observer calls pass straight
 * through to the wrapped adapter. Any exception from the wrapped adapter's count is treated as
 * zero items, and with zero items the pager sees no pages.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import adapters.SliderViewAdapter;

public final class InfinitePagerAdapter extends PagerAdapter {
    public final SliderViewAdapter adapter;

    public InfinitePagerAdapter(SliderViewAdapter adapter) { this.adapter = adapter; }

    public int getRealCount() {
        try {
            return adapter.getCount();
        } catch (Exception e) { return 0; }
    }
    /**
     * Example: with 5 real items, pager position 12 maps to 12 % 5 = 2; with no items it returns
     * 0, so the modulo never divides by zero.
     */
    public int getRealPosition(int position) {
        return getRealCount() > 0 ? position % getRealCount() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no real items it still asks the wrapped adapter for position 0.
        return getRealCount() < 1 ? adapter.instantiateItem(container, 0) : adapter.instantiateItem(container, getRealPosition(position));
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (getRealCount() < 1) adapter.destroyItem(container, 0, object);
        else adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate((View) container);
    }
    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate((View) container);
    }
    // a large multiple of the real count lets the pager scroll almost endlessly
    @Override
    public int getCount() {
        // Example: 3 real items give 32400 * 3 = 97200 pager positions.
        if (getRealCount() < 1) return 0;
        else return 32400 * getRealCount();
    }
    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(getRealPosition(position));
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(getRealPosition(position));
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager every item has changed after a data-set change, so all
        // pages are recreated instead of kept.
        return POSITION_NONE;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem((View) container, getRealPosition(position), object);
    }
    /**
     * No state is saved, so restoreState has nothing to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go on the wrapped adapter, so its data-set notifications reach the pager
        // directly.
        adapter.registerDataSetObserver(observer);
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
