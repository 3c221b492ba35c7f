// Stand-in for scrollgalleryview's ScreenSlidePagerAdapter: one page per
// gallery item showing its full-size image (the thumbnail first while the full one loads).
package gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import images.ImageLoader;

import java.util.List;

public class ScreenSlidePagerAdapter extends PagerAdapter {
    /**
     * Kept but never used: pages here are plain image views, while scrollgalleryview's adapter
     * pages through fragments.
     */
    public final FragmentManager fragmentManager;
    public final List<MediaInfo> items;
    public final boolean zoomEnabled;
    public View.OnClickListener imageClickListener;
    public final View.OnLongClickListener imageLongClickListener;
    public final String transitionName;

    public ScreenSlidePagerAdapter(FragmentManager fragmentManager, List<MediaInfo> items, boolean zoomEnabled,
            View.OnClickListener imageClickListener, View.OnLongClickListener imageLongClickListener, String transitionName) {
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.zoomEnabled = zoomEnabled;
        this.imageClickListener = imageClickListener;
        this.imageLongClickListener = imageLongClickListener;
        this.transitionName = transitionName;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = zoomEnabled ? new ZoomImageView(container.getContext()) : new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (position == 0 && transitionName != null) view.setTransitionName(transitionName);
        if (imageClickListener != null) view.setOnClickListener(imageClickListener);
        if (imageLongClickListener != null) view.setOnLongClickListener(imageLongClickListener);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MediaInfo item = items.get(position);
        if (item.image != null) {
            ImageLoader.loadWithPreview(Glide.with(view), view, item.image.thumbUrl, item.image.fullUrl);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) { return POSITION_NONE; }

    /** A page image that pinch-zooms (1x to 4x) and, while zoomed, pans with one finger. */
    public static class ZoomImageView extends ImageView {
        private final android.view.ScaleGestureDetector scaler;
        private float lastX, lastY;

        public ZoomImageView(android.content.Context context) {
            super(context);
            scaler = new android.view.ScaleGestureDetector(context, new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(android.view.ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                    setScaleX(scale);
                    setScaleY(scale);
                    if (scale == 1f) { setTranslationX(0); setTranslationY(0); }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent event) {
            scaler.onTouchEvent(event);
            boolean zoomed = getScaleX() > 1f;
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                lastX = event.getRawX();
                lastY = event.getRawY();
            } else if (zoomed && event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
            if (zoomed || event.getPointerCount() > 1) getParent().requestDisallowInterceptTouchEvent(true);
            super.onTouchEvent(event);
            return true;
        }
    }
}
