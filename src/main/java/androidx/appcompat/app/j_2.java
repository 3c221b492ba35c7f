/*
 * An ArrayAdapter that draws each row according to the mode fixed at construction. Mode 0 leaves
 * binding to ArrayAdapter, which puts each CharSequence in the text1 view. Mode 1 fills a main
 * menu cell with an icon and a label. Mode 2 fills a landing page cell with a category icon, its
 * text, an entry count and a formatted value. getItemId and hasStableIds follow the same mode, so
 * list views that rely on stable ids see ids that match the bound rows.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import banner.CategoryState;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.MainMenuOption;
import com.belredex.obnerix.R;
import com.belredex.obnerix.util.PriceFormatter;
import e0.ContextCompat;

import java.util.ArrayList;

/**
 * Rows are bound by the mode. The text constructor always sets mode 0; the list constructor takes
 * the mode from its caller and passes -1 as the row layout, so modes 1 and 2 inflate their own
 * cells in getView.
 */
public final class j_2 extends ArrayAdapter {

    // 0: plain text items, 1: main menu cells, 2: landing page cells
    public final int mode;

    @Override
    public final long getItemId(int i) {
        // Mode 0 uses the position as the id, so position 3 gives id 3. Mode 2 uses the category's
        // ordinal, so the id follows the category rather than its position, and a null item gives
        // -1. Mode 1 and any other mode defer to ArrayAdapter.
        switch (this.mode) {
            case 0:
                return (long) i;
            case 2:
                CategoryState item = (CategoryState) getItem(i);
                return item == null ? -1 : (long) item.category.ordinal();
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final boolean hasStableIds() {
        // Modes 0 and 2 report stable ids to match the ids above. Other modes keep ArrayAdapter's
        // answer.
        switch (this.mode) {
            case 0:
                return true;
            case 2:
                return true;
            default:
                return super.hasStableIds();
        }
    }

    public j_2(Context context, int i, CharSequence[] charSequenceArr) {
        // The row layout i must contain a TextView with id android.R.id.text1, because
        // ArrayAdapter writes each item's text there.
        super(context, i, android.R.id.text1, charSequenceArr);
        this.mode = 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is kept and rebound; it is replaced only when the list passes null.
        View itemView = view;
        switch (this.mode) {
            case 1:
                // The inflater is fetched on every call, even when a recycled view makes it
                // unnecessary.
                LayoutInflater menuInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                MainMenuOption option = (MainMenuOption) getItem(i);
                if (view == null) {
                    // attachToRoot is false, so the list view attaches the returned cell itself.
                    itemView = menuInflater.inflate(R.layout.cell_main_menu, viewGroup, false);
                }
                try {
                    // A failed bind is only logged and the row is still returned, so a recycled
                    // cell can keep its earlier icon and text. A null option makes the enum switch
                    // throw a NullPointerException, which lands here.
                    bindMenuOption(option, itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return itemView;
            case 2:
                LayoutInflater landingInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                if (view == null) {
                    itemView = landingInflater.inflate(R.layout.cell_landing_page, viewGroup, false);
                }
                CategoryState item = (CategoryState) getItem(i);
                // A null item leaves the cell unbound, so a recycled cell shows whatever it held
                // before.
                if (item != null) {
                    ((ImageView) itemView.findViewById(R.id.menuIconImageView)).setImageResource(item.category.getImageResource());
                    ((TextView) itemView.findViewById(R.id.menuItemTextView)).setText(item.category.getTextResource());
                    ((TextView) itemView.findViewById(R.id.itemCountTextView)).setText(getContext().getResources().getString(R.string.num_of_entries, new Object[]{Integer.valueOf(item.primaryCount)}));
                    // Hidden prices show zero; the item keeps its secondaryCount.
                    int secondaryCount = item.secondaryCount;
                    // The global setting is read on every bind, so toggling it takes effect the
                    // next time rows are redrawn.
                    if (AppSettings.getInstance().hidePrices) {
                        secondaryCount = 0;
                    }
                    ((TextView) itemView.findViewById(R.id.approximateValueTextView)).setText(PriceFormatter.formatPrice(secondaryCount));
                }
                return itemView;
            default:
                // Mode 0 and any mode other than 1 and 2 use ArrayAdapter's own text binding.
                return super.getView(i, view, viewGroup);
        }
    }

    /**
     * Maps the option to its drawable, then sets the label from the option's toString and the icon
     * from that drawable. The cell must contain menuIconImageView and itemTextView.
     */
    public final void bindMenuOption(MainMenuOption mainMenuOption, View view) {
        switch (mainMenuOption) {
            // Every case below repeats these steps and differs only in the drawable resource.
            case Settings: {
                Context context = getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.menu_settings);
                ImageView iconView = (ImageView) view.findViewById(R.id.menuIconImageView);
                ((TextView) view.findViewById(R.id.itemTextView)).setText(mainMenuOption.toString());
                iconView.setImageDrawable(drawable);
                break;
            }
            case Help: {
                Context context = getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.menu_help);
                ImageView iconView = (ImageView) view.findViewById(R.id.menuIconImageView);
                ((TextView) view.findViewById(R.id.itemTextView)).setText(mainMenuOption.toString());
                iconView.setImageDrawable(drawable);
                break;
            }
            case Export: {
                Context context = getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.menu_export);
                ImageView iconView = (ImageView) view.findViewById(R.id.menuIconImageView);
                ((TextView) view.findViewById(R.id.itemTextView)).setText(mainMenuOption.toString());
                iconView.setImageDrawable(drawable);
                break;
            }
            case CommunityContact: {
                Context context = getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.menu_contact_community);
                ImageView iconView = (ImageView) view.findViewById(R.id.menuIconImageView);
                ((TextView) view.findViewById(R.id.itemTextView)).setText(mainMenuOption.toString());
                iconView.setImageDrawable(drawable);
                break;
            }
            case ShareApp: {
                Context context = getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_icon_share_app);
                ImageView iconView = (ImageView) view.findViewById(R.id.menuIconImageView);
                ((TextView) view.findViewById(R.id.itemTextView)).setText(mainMenuOption.toString());
                iconView.setImageDrawable(drawable);
                break;
            }
            case AutoBackups: {
                Context context = getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_autobackup);
                ImageView iconView = (ImageView) view.findViewById(R.id.menuIconImageView);
                ((TextView) view.findViewById(R.id.itemTextView)).setText(mainMenuOption.toString());
                iconView.setImageDrawable(drawable);
                break;
            }
            default:
                // Options not listed above leave the view untouched, so a recycled cell keeps its
                // earlier icon and label.
                break;
        }
    }

    public j_2(Context context, ArrayList arrayList, int mode) {
        // The row layout is -1, so only modes 1 and 2, which inflate their own cells, can draw
        // rows from this constructor.
        super(context, -1, arrayList);
        this.mode = mode;
    }
}
