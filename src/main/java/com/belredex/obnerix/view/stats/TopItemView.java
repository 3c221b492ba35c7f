/*
 * A cell view that inflates the top-item layout and exposes its image, price and title views as
 * public fields for the caller to fill; it sets no content itself.
 */
package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.obnerix.R;

public class TopItemView extends LinearLayout {
    public final ImageView imageView;
    public final TextView priceView;
    public final TextView titleView;

    public TopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.cell_top_items, this);
        imageView = findViewById(R.id.topItemImageView);
        priceView = findViewById(R.id.topItemPriceTextView);
        titleView = findViewById(R.id.topItemTextView);
    }
}
