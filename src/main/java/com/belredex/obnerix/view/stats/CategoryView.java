/*
 * A legend row that pairs a coloured pill card with a text label; DonutChartView fills one row per
 * slice through setColor and setText, which only forward to the two views bound from the inflated
 * layout.
 */
package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.belredex.obnerix.R;

public class CategoryView extends LinearLayout {
    public final TextView textView;
    public final CardView pillView;

    public CategoryView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        inflate(context, R.layout.stats_category_view, this);
        pillView = findViewById(R.id.categoryPillView);
        textView = findViewById(R.id.categoryTextView);
    }

    /**
     * Takes a colour int, not a resource id.
     */
    public void setColor(int color) {
        pillView.setCardBackgroundColor(color);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
