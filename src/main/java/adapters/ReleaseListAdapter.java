/*
 * Turns a list of labelled groups of item ids into a sectioned RecyclerView, with one bold header
 * row per group and a two-line row per item. Item rows look up the title and platform name from
 * the encyclopedia and game databases at bind time, so groups holds nothing but ids and labels.
 * View holders are built in g, where the listeners are attached once per created view, and only
 * when the stored objects implement the matching View interfaces.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;

import app.adapters.ItemListState;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.CellType;

import java.util.ArrayList;

/**
 * Upcoming / recent releases: one header per release date (the group's label) followed by its
 * items. A row click goes to the click listener, a long press to the selection listener, with the
 * item as the view's tag.
 */
public final class ReleaseListAdapter extends u2.SectionedRecyclerViewAdapter {
    public final Context context;
    public ArrayList<ItemListState> groups;
    public final CellType cellType;
    /**
     * Typed as Object; it is attached only when it implements View.OnClickListener, and
     * selectionListener only when it implements View.OnLongClickListener.
     */
    public final Object clickListener;
    public final Object selectionListener;
    public Object requestManager;

    public ReleaseListAdapter(Context context, ArrayList<ItemListState> groups, CellType cellType,
                              Object clickListener, Object selectionListener) {
        this.context = context;
        this.groups = groups;
        this.cellType = cellType;
        this.clickListener = clickListener;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getSectionCount() {
        // A null groups list gives zero sections.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getItemCount(int section) {
        return groups.get(section).items.size();
    }

    @Override
    public RecyclerView.ViewHolder g(RecyclerView parent, int viewType) {
        // viewType 0 gets the one-line layout used for headers; any other type gets the two-line
        // layout, and the listeners are added only for type 1.
        int layout = viewType == 0 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (viewType == 1 && clickListener instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) clickListener);
        }
        if (viewType == 1 && selectionListener instanceof View.OnLongClickListener) {
            view.setOnLongClickListener((View.OnLongClickListener) selectionListener);
        }
        return new p1_2(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
        title.setText(groups.get(section).label);
        title.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
        // items holds Integer ids, and the cast fails for any other element; the tag pairs the id
        // with -1 so the listeners can read the item from the clicked view.
        Integer itemId = (Integer) groups.get(section).items.get(row);
        holder.itemView.setTag(new ItemIDStruct(itemId, -1));
        // filterLeadingArticles is passed to the lookup; a null record sets both lines to empty
        // text rather than leaving text from the recycled view.
        ItemListRecord record = EncyclopediaDatabase.getInstance().loadItemListRecord(itemId,
                AppSettings.getInstance().filterLeadingArticles);
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
        TextView subtitle = (TextView) holder.itemView.findViewById(android.R.id.text2);
        title.setText(record == null ? "" : record.title);
        subtitle.setText(record == null ? "" : platformName(record.platformId));
    }

    /**
     * Any RuntimeException from the lookup or from reading name gives an empty string, so a
     * missing platform only blanks the subtitle.
     */
    static String platformName(int platformId) {
        try {
            return gamedata.GameDatabaseHelper.getInstance().getPlatform(platformId).name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Override
    public void k() {
    }

    @Override
    public void l() {
    }
}
