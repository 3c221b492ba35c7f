package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.util.PriceFormatter;
import com.bumptech.glide.Glide;

import images.ImageLoader;
import pricing.PriceSet;

/** A row of TopItemView cells for the first items given (the most expensive first). */
public class TopItemsView extends LinearLayout {
    public static final int MAX_ITEMS = 5;

    public TopItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ItemIDStruct[] items) {
        removeAllViews();
        for (int i = 0; items != null && i < items.length && i < MAX_ITEMS; i++) {
            ItemListRecord record = EncyclopediaDatabase.getInstance().loadItemListRecord(items[i].itemId,
                    AppSettings.getInstance().filterLeadingArticles);
            if (record == null) continue;
            TopItemView cell = new TopItemView(getContext(), null);
            cell.titleView.setText(record.title);
            PriceSet prices = record.vgpcId == null ? null : GameDatabase.getInstance().getPriceSet(record.vgpcId);
            cell.priceView.setText(prices == null ? "" : PriceFormatter.formatPrice(prices.first));
            if (record.boxArt != null) {
                ImageLoader.load(cell.imageView, Glide.with(this), ImageLoader.getBoxArtUrl(record.boxArt.filename, ImageSize.Thumb));
            }
            addView(cell);
        }
    }
}
