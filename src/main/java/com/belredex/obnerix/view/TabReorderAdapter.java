/*
 * RecyclerView adapter listing tabs for reordering, with one row per TabType showing the label and
 * icon found through TabBarController.getPriceSet.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.obnerix.R;

import e0.ContextCompat;
import tabbar.TabBarController;
import pricing.PriceSet;

import java.util.ArrayList;

public final class TabReorderAdapter
extends RecyclerView.Adapter {
    public final TabReorderView view;
    public final Context context;
    /**
     * Assigned without copying, so the adapter reads the caller's list; the count and rows follow
     * any change to it.
     */
    public final ArrayList<TabType> items;

    public TabReorderAdapter(TabReorderView view, Context context, ArrayList<TabType> items) {
        super();
        this.view = view;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabViewHolder holder = (TabViewHolder)viewHolder;
        PriceSet priceSet = TabBarController.getPriceSet(this.items.get(position));
        holder.nameView.setText(priceSet.labelRes);
        int iconRes = priceSet.iconRes;
        // Icons load through the adapter's stored context, while rows inflate from the parent's
        // context.
        Drawable drawable = ContextCompat.getDrawable(this.context, iconRes);
        holder.iconView.setImageDrawable(drawable);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still gives the row proper layout params.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tab_reorder, parent, false);
        return new TabViewHolder(this, rowView);
    }
}
