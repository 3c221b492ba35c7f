// Stand-in for autoimageslider's SliderViewAdapter: a PagerAdapter whose pages are view holders.
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class SliderViewAdapter extends PagerAdapter {
    public abstract ViewHolderBase onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolderBase holder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new holder here, while the library reuses holders left by destroyed
        // pages.
        ViewHolderBase holder = onCreateViewHolder(container);
        container.addView(holder.itemView);
        onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { container.removeView(((ViewHolderBase) object).itemView); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return ((ViewHolderBase) object).itemView == view; }

    @Override
    public int getItemPosition(Object object) { return POSITION_NONE; }
}
