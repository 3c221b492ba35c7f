/*
 * Row holder for the tab reorder list: it looks up the name and icon views once and installs a
 * TabTouchListener built with this holder.
 */
package com.belredex.obnerix.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.obnerix.R;

public final class TabViewHolder
extends RecyclerView.ViewHolder {
    public final TabReorderAdapter adapter;
    public final TextView nameView;
    public final ImageView iconView;

    public TabViewHolder(TabReorderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Both ids must exist in row_tab_reorder, which the adapter inflates.
        this.nameView = (TextView)view.findViewById(R.id.tab_name);
        this.iconView = (ImageView)view.findViewById(R.id.tab_icon);
        view.setOnTouchListener(new TabTouchListener(this));
    }
}
