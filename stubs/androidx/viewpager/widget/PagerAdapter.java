// Stand-in for androidx.viewpager's PagerAdapter (not served here): supplies the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1, POSITION_NONE = -2;
    final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();
    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) { throw new UnsupportedOperationException("instantiateItem"); }
    /**
     * This does nothing in the stub, while the library throws UnsupportedOperationException unless
     * destroyItem is overridden.
     */
    public void destroyItem(ViewGroup container, int position, Object object) { }
    public void startUpdate(ViewGroup container) { startUpdate((View) container); }
    public void finishUpdate(ViewGroup container) { finishUpdate((View) container); }
    public void setPrimaryItem(ViewGroup container, int position, Object object) { setPrimaryItem((View) container, position, object); }
    public void startUpdate(View container) { }
    public void finishUpdate(View container) { }
    public void setPrimaryItem(View container, int position, Object object) { }
    public int getItemPosition(Object object) { return POSITION_UNCHANGED; }
    public CharSequence getPageTitle(int position) { return null; }
    public float getPageWidth(int position) { return 1f; }
    public Parcelable saveState() { return null; }
    public void restoreState(Parcelable state, ClassLoader loader) { }

    public void notifyDataSetChanged() { observable.notifyChanged(); }
    public void registerDataSetObserver(DataSetObserver observer) { observable.registerObserver(observer); }
    public void unregisterDataSetObserver(DataSetObserver observer) { observable.unregisterObserver(observer); }
}
