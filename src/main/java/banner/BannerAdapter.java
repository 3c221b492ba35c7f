/*
 * Feeds a slider with banner slides. Each slide's view comes from cell_banner_slide through
 * AdViewHolder, and bindBanner fills it from the BannerItem at that position in the banners list.
 * The image loads with or without a thumbnail. The backdrop is either a blur-hash placeholder or a
 * parsed background colour. A ButtonClickListener built from this adapter, the banner and the
 * holder is installed on the slide.
 */
package banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import adapters.SliderViewAdapter;
import adapters.ViewHolderBase;

import com.bumptech.glide.Glide;
import com.belredex.obnerix.R;
import com.belredex.obnerix.view.ButtonClickListener;

import app.filters.Throttle;
import images.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BannerAdapter extends SliderViewAdapter {

    public final Throttle throttle = new Throttle(1);
    /**
     * Holds BannerItem entries; bindBanner casts each element, so any other type fails with a
     * ClassCastException at bind time.
     */
    public List banners = new ArrayList<>();
    /**
     * A weak reference, so the adapter does not keep the activity reachable once the activity is
     * otherwise released.
     */
    public final WeakReference activityRef;

    public BannerAdapter(Activity activity) {
        super();
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final int getCount() {
        return banners.size();
    }

    public final void bindBanner(AdViewHolder holder, int position) {
        final int p = position;
        // The position string gives each slide a distinct transition name, for example "2" for the
        // third slide.
        holder.image.setTransitionName(Integer.toString(position));
        final Banner item = ((BannerItem) banners.get(p)).banner;
        // An empty thumbUrl means a plain single-image load; otherwise the thumbnail is requested
        // first and then replaced by the full image.
        if (item.thumbUrl.isEmpty()) {
            ImageLoader.loadImage(holder.image,
                    Glide.with(holder.root),
                    item.imageUrl);
        } else {
            ImageLoader.loadImageWithThumbnail(
                    Glide.with(holder.root),
                    holder.image, item.thumbUrl, item.imageUrl);
        }
        if (!item.blurHash.isEmpty()) {
            ImageLoader.loadBlurHash(holder.blurHashImage, item.blurHash);
        } else {
            // With no blur hash, any leftover placeholder from a recycled holder is cleared and
            // the colour string is parsed. Color.parseColor throws on text it cannot read, such as
            // the empty default, and the catch then leaves the backgrounds untouched.
            holder.blurHashImage.setImageDrawable(null);
            try {
                int col = Color.parseColor(item.backgroundColor);
                holder.image.setBackgroundColor(col);
                holder.cellLayout.setBackgroundColor(col);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.textView.setText(item.bannerText);

        holder.root.setOnClickListener(new ButtonClickListener(this, item, holder, 4));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the slider attaches the view itself.
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_banner_slide, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        bindBanner((AdViewHolder) holder, position);
    }
}
