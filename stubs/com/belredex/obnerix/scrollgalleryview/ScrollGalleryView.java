// Stand-in for scrollgalleryview's ScrollGalleryView (vendored, not served here): a pager of full-size
// images above a strip of thumbnails; a thumbnail selects its page, a page click can hide the strip.
package com.belredex.obnerix.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belredex.obnerix.R;
import com.bumptech.glide.Glide;

import gallery.MediaInfo;
import gallery.ScreenSlidePagerAdapter;
import images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {
    public int thumbnailSize = 100;
    public boolean zoomEnabled;
    public FragmentManager fragmentManager;
    public HackyViewPager viewPager;
    public ScreenSlidePagerAdapter pagerAdapter;
    public final ArrayList<MediaInfo> mediaList = new ArrayList<>();
    public View.OnClickListener imageClickListener = v -> toggleThumbnails();
    public View.OnLongClickListener imageLongClickListener;
    public boolean thumbnailsHidden;
    public boolean hideThumbnailsOnClick;
    public boolean transitionEnabled;
    public HorizontalScrollView thumbnailScroller;
    public LinearLayout thumbnailContainer;

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float offset, int offsetPixels) {}
        public void onPageSelected(int position) { scrollToThumbnail(position); }
        public void onPageScrollStateChanged(int state) {}
    };

    public ScrollGalleryView(Context context) { this(context, null); }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.viewPager);
        thumbnailScroller = findViewById(R.id.thumbnails_scroll_view);
        thumbnailContainer = findViewById(R.id.thumbnails_container);
    }

    public void setImages(List<MediaInfo> items) {
        for (MediaInfo item : items) addMedia(item);
        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
    }

    public void addMedia(MediaInfo item) {
        mediaList.add(item);
        if (thumbnailContainer == null) return;
        final int position = mediaList.size() - 1;
        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
        lp.setMargins(4, 4, 4, 4);
        thumbnailContainer.addView(thumb, lp);
        thumb.setOnClickListener(v -> { if (viewPager != null) viewPager.setCurrentItem(position, true); });
        if (item.image != null) ImageLoader.load(thumb, Glide.with(thumb), item.image.thumbUrl);
    }

    public void scrollToThumbnail(int position) {
        if (thumbnailContainer == null || thumbnailScroller == null || position >= thumbnailContainer.getChildCount()) return;
        View thumb = thumbnailContainer.getChildAt(position);
        thumbnailScroller.smoothScrollTo(thumb.getLeft() - (thumbnailScroller.getWidth() - thumb.getWidth()) / 2, 0);
    }

    public void toggleThumbnails() {
        if (!hideThumbnailsOnClick || thumbnailScroller == null) return;
        thumbnailsHidden = !thumbnailsHidden;
        thumbnailScroller.setVisibility(thumbnailsHidden ? GONE : VISIBLE);
    }
}
