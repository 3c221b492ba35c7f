// Stand-in for AppIntro's AppIntroBase (not served here): an activity paging through slides with
// Skip, Next and Done buttons; Skip and Done go to onSkipPressed/onDonePressed with the current slide.
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ia.Descriptor;

import java.util.ArrayList;

public abstract class AppIntroBase extends AppCompatActivity {
    public final ArrayList<Descriptor> slides = new ArrayList<>();
    public ViewPager pager;
    public Button skipButton;
    public Button nextButton;
    public TextView indicator;
    public boolean skipEnabled = true;

    public final PagerAdapter slideAdapter = new PagerAdapter() {
        @Override public int getCount() { return slides.size(); }

        @Override public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createSlideView(slides.get(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

        @Override public int getItemPosition(Object object) { return POSITION_NONE; }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        bar.setPadding(pad, pad, pad, pad);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        indicator = new TextView(this);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.WHITE);
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> goToNextSlide());
        bar.addView(skipButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        pager.setAdapter(slideAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {}
            public void onPageSelected(int position) { updateButtons(); }
            public void onPageScrollStateChanged(int state) {}
        });
        updateButtons();
    }

    public View createSlideView(Descriptor slide) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * density);
        page.setPadding(pad, pad, pad, pad * 3);
        page.setBackgroundColor(slide.end);
        TextView title = new TextView(this);
        title.setText(slide.name);
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        ImageView image = new ImageView(this);
        if (slide.start != 0) image.setImageResource(slide.start);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView description = new TextView(this);
        description.setText(slide.description);
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        page.addView(description);
        return page;
    }

    /**
     * Slides are plain views built from a descriptor, unlike AppIntro, whose addSlide takes a
     * Fragment held by a fragment pager adapter.
     */
    public void addSlide(Descriptor slide) {
        slides.add(slide);
        slideAdapter.notifyDataSetChanged();
        updateButtons();
    }

    public void setSkipButtonEnabled(boolean enabled) {
        skipEnabled = enabled;
        updateButtons();
    }

    /** The slides are descriptors rather than fragments, so there is no slide fragment to hand over. */
    public Fragment currentSlide() {
        // Skip and Done always pass null here, whereas AppIntro passes the current slide fragment.
        return null;
    }

    /** Moves to the next slide, or finishes the intro on the last one. */
    public void goToNextSlide() {
        if (pager == null) return;
        int current = pager.getCurrentItem();
        if (current >= slides.size() - 1) {
            onDonePressed(currentSlide());
        } else {
            pager.setCurrentItem(current + 1, true);
            updateButtons();
        }
    }

    public void updateButtons() {
        if (pager == null) return;
        int current = pager.getCurrentItem();
        boolean last = current >= slides.size() - 1;
        nextButton.setText(last ? "Done" : "Next");
        skipButton.setVisibility(skipEnabled && !last ? View.VISIBLE : View.INVISIBLE);
        // Progress shows as a text count such as "2 / 5", unlike AppIntro's default dot indicator.
        indicator.setText(slides.isEmpty() ? "" : (current + 1) + " / " + slides.size());
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }
}
