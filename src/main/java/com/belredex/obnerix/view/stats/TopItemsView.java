/*
 * Fills a horizontal row with up to MAX_ITEMS TopItemView cells. setItems clears the row, then for
 * each item loads its list record, sets the title, shows the price of what the user owns and loads
 * the box-art thumbnail. All lookups are synchronous calls on the calling thread, made once per
 * cell.
 */
package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.util.PriceFormatter;
import com.bumptech.glide.Glide;
import com.google.android.play.core.assetpacks.l0_2;

import images.ImageLoader;
import models.OwnershipInfo;
import pricing.PriceData;

/** A row of TopItemView cells for the first items given (the most expensive first). */
public class TopItemsView extends LinearLayout {
    public static final int MAX_ITEMS = 5;

    public TopItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ItemIDStruct[] items) {
        removeAllViews();
        // A null array gives an empty row, and at most five cells are built even when more items
        // are passed.
        for (int i = 0; items != null && i < items.length && i < MAX_ITEMS; i++) {
            ItemListRecord record = EncyclopediaDatabase.getInstance().loadItemListRecord(items[i].itemId,
                    AppSettings.getInstance().filterLeadingArticles);
            // An item with no record is skipped without a cell, so the row can hold fewer than
            // five cells even when five or more ids were passed.
            if (record == null) continue;
            TopItemView cell = new TopItemView(getContext(), null);
            cell.titleView.setText(record.title);
            // the price of the components owned
            OwnershipInfo owned = l0_2.getOwnership(OwnershipDatabase.instance, items[i].ownershipId);
            // A price is looked up only when the record has a vgpcId and an ownership entry was
            // found; otherwise the price text is left empty.
            PriceData prices = record.vgpcId == null || owned == null ? null : GameDatabase.getInstance().queryPrices(record.vgpcId);
            cell.priceView.setText(prices == null ? "" : PriceFormatter.formatPrice(
                    PriceFormatter.getOwnershipPrice(OwnershipMask.toPriceChartingOwnership(owned.mask), prices)));
            if (record.boxArt != null) {
                ImageLoader.load(cell.imageView, Glide.with(this), ImageLoader.getBoxArtUrl(record.boxArt.filename, ImageSize.Thumb));
            }
            addView(cell);
        }
    }
}
