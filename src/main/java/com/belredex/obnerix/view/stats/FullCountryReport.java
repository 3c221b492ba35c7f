/*
 * Builds two custom views for the per-country stats block, both inflatable from XML through their
 * (Context, AttributeSet) constructors. FlagImage wraps one fixed-size ImageView for the flag.
 * ProgressStack stacks a label row, with the title on the left and the value on the right, above a
 * horizontal progress bar. Callers fill in the public child views directly.
 */
package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The per-country block of the platform stats: a flag, then one progress row per release type. */
public final class FullCountryReport {

    public static class FlagImage extends LinearLayout {
        public final ImageView imageView;

        public FlagImage(Context context, AttributeSet attrs) {
            super(context, attrs);
            imageView = new ImageView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // The flag box is 48 by 32 dp turned into pixels; at density 2.0 that is 96 by 64
            // pixels.
            addView(imageView, new LayoutParams((int) (48 * density), (int) (32 * density)));
        }
    }

    public static class ProgressStack extends LinearLayout {
        public final TextView titleTextView;
        public final TextView valueTextView;
        public final ProgressBar progressBar;

        public ProgressStack(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            LinearLayout labels = new LinearLayout(context);
            titleTextView = new TextView(context);
            valueTextView = new TextView(context);
            // Zero width with weight 1 makes the title take all the spare width, which pushes the
            // value text to the right end of the row.
            labels.addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            labels.addView(valueTextView);
            addView(labels);
            // The plain constructor gives a spinner; passing the horizontal style attribute is
            // what makes this a bar.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // With a maximum of 100, a progress of 37 fills 37 percent of the bar.
            progressBar.setMax(100);
            addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
