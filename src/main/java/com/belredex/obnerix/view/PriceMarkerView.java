/*
 * Chart marker that shows the highlighted entry's y value as a formatted price in the graph text
 * colour, centred horizontally over the point.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.widget.TextView;

import chart.MarkerView;

import chartutils.MPPointF;

import com.belredex.obnerix.R;
import com.belredex.obnerix.util.PriceFormatter;
import com.github.mikephil.charting.data.Entry;

import e0.ContextCompat;

public final class PriceMarkerView extends MarkerView {

    public final PriceChartController controller;
    /**
     * One MPPointF shared by every getOffset call; its x is overwritten each time.
     */
    public final MPPointF offset;
    public final TextView markerView;
    public final int selectedIndex;
    public final int textColor;

    public PriceMarkerView(PriceChartController controller, Context context) {
        super(context);

        this.controller = controller;
        this.offset = new MPPointF(0);
        this.markerView = findViewById(R.id.priceHistoryMarkerView);
        this.selectedIndex = -1;

        this.textColor = ContextCompat.getColor(context, R.color.graph_cib_text);
    }

    @Override
    public final void refreshContent(Entry entry) {
        this.markerView.setText(PriceFormatter.formatFloatPrice(entry.getY(), false));
        this.markerView.setTextColor(this.textColor);
    }

    @Override
    public final MPPointF getOffset() {

        // Shifts the marker left by half its width to centre it, so a 120-pixel-wide marker gets x
        // = -60.
        float negativeWidth = -this.getWidth();
        this.offset.x = negativeWidth / 2.0f;

        return this.offset;
    }
}
