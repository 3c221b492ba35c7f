/*
 * Base for cells of a given CellType. The constructor gets a Glide RequestManager for the context,
 * stores the type with loaded false, then calls the subclass's bindCell.
 */
package app.adapters;

import android.content.Context;

import androidx.recyclerview.widget.o0_2;

import com.bumptech.glide.RequestManager;
import com.belredex.obnerix.view.CellType;

public abstract class BaseGameCell extends o0_2 {
    public boolean loaded;
    public CellType cellType;
    public RequestManager glide;

    public BaseGameCell(Context context, CellType cellType) {
        super();
        this.glide = com.bumptech.glide.Glide.getRetriever(context).get(context);
        this.loaded = false;
        this.cellType = cellType;
        // bindCell runs before setHasStableIds(true), with loaded still false.
        this.bindCell(cellType);
        this.setHasStableIds(true);
    }

    /**
     * Runs inside this constructor, before the subclass's field initializers and constructor body,
     * so overrides cannot rely on subclass fields.
     */
    public abstract void bindCell(CellType cellType);

}
