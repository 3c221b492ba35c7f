/*
 * Lists platform ids as rows, each with a name on a switch, a thumbnail and a checked state. The
 * name and image come from a platform lookup on one of two settings views, chosen by listType: 1
 * uses PrintMediaListSettingsView.repository and any other value uses
 * ToysToLifeListSettingsView.database. The checked map is shared with every PickerViewHolder,
 * whose listener writes toggles into it while f reads it when binding.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.p1_2;

import com.bumptech.glide.RequestManager;
import com.belredex.obnerix.R;
import com.belredex.obnerix.util.ActionBarButtons;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.view.PrintMediaListSettingsView;
import com.belredex.obnerix.view.ToysToLifeListSettingsView;

import images.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PickerAdapter extends o0_2 {
    public final List<Integer> items;
    public final PickerItemSource settings;
    public final Map<Integer, Boolean> checked;

    public PickerAdapter(List<Integer> itemList, ActionBarButtons settingsView, HashMap<Integer, Boolean> checkedMap) {
        // b returns the platform id itself, so the list should hold each id once.
        // CheckedChangeListener stores states under holder.getItemId() while f reads them by this
        // id.
        setHasStableIds(true);
        items = itemList;
        // f casts this back to ActionBarButtons, so another PickerItemSource would fail when
        // binding.
        settings = settingsView;
        checked = checkedMap;
    }

    @Override
    public final int a() {
        // A null list is shown as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public final long b(int position) {
        return items.get(position);
    }

    @Override
    public final void f(p1_2 viewHolder, int position) {
        PickerViewHolder holder = (PickerViewHolder) viewHolder;
        int id = items.get(position);
        ActionBarButtons buttons = (ActionBarButtons) settings;
        String name;
        // Only listType 1 selects the print-media view; every other value is treated as
        // toys-to-life.
        switch (buttons.listType) {
            case 1: {
                name = ((PrintMediaListSettingsView) buttons.listView).repository.getPlatform(id).name;
                break;
            }

            default: {
                name = ((ToysToLifeListSettingsView) buttons.listView).database.getPlatform(id).name;
                break;
            }
        }

        holder.toggle.setText(name);

        switch (buttons.listType) {
            default: {
                String url = ((ToysToLifeListSettingsView) buttons.listView).database.getPlatform(id).imagePath;
                // A platform without an image path gets the placeholder, which also clears a
                // reused holder's old thumbnail.
                if (url != null) {
                    url = ImageLoader.getImageUrl(url, ImageSize.Thumb2);
                    ImageLoader.load(holder.thumbnail, (RequestManager) buttons.requestManager, url);
                }
                else {
                    holder.thumbnail.setImageDrawable(ImageLoader.placeholder);
                }
                break;
            }

            case 1: {
                String url = ((PrintMediaListSettingsView) buttons.listView).repository.getPlatform(id).imagePath;
                if (url != null) {
                    url = ImageLoader.getImageUrl(url, ImageSize.Thumb2);
                    ImageLoader.load(holder.thumbnail, (RequestManager) buttons.requestManager, url);
                }
                else {
                    holder.thumbnail.setImageDrawable(ImageLoader.placeholder);
                }
                break;
            }
        }

        {
            // A missing entry or false shows the switch unchecked.
            Boolean value = checked.get(id);
            holder.toggle.setChecked(value != null && value);
        }
    }

    @Override
    public final p1_2 g(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_generic_picker_with_switch, parent, false);
        // Every holder receives the same map, so toggles from all rows land in checked.
        return new PickerViewHolder(view, checked);
    }
}
