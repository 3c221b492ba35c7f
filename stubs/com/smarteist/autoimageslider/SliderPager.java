// Stand-in for autoimageslider's SliderPager (not served here): the ViewPager inside a SliderView.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SliderPager extends ViewPager {
    public SliderPager(Context context) { this(context, null); }

    public SliderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
