/*
 * Handles check changes for two kinds of toggles, chosen by id. With id 0, binding is a
 * PickerViewHolder and value a map, and the new state is stored in that map under the holder's
 * item id. Any other id expects a GameTagArrayAdapter and a Chip, and adds or removes the chip's
 * Integer tag in the adapter's dataSource set. Passing objects of other types for an id causes a
 * ClassCastException when the toggle changes.
 */
package app.ui.list;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.p1_2;

import com.google.android.material.chip.Chip;

import java.util.Map;
import java.util.Set;

import app.adapters.GameTagArrayAdapter;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch: 0 for picker switches, anything else for tag chips.
     */
    public final int id;
    public final Object binding, value;

    public CheckedChangeListener(Object binding, int id, Object value) {
        this.id = id;
        this.binding = binding;
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton toggle, boolean active) {
        switch (id) {
            case 0: {
                p1_2 holder = (PickerViewHolder) binding;
                Map<Integer, Boolean> map = (Map<Integer, Boolean>) value;
                // Stores the switch state in the shared map under the holder's item id.
                map.put((int) holder.getItemId(), active);
                break;
            }

            default: {
                GameTagArrayAdapter adapter = (GameTagArrayAdapter) binding;
                Chip chip = (Chip) value;
                // The chip's tag must be an Integer. Adding a tag already present or removing one
                // that is absent leaves the set unchanged.
                Integer tag = (Integer) chip.getTag();
                if (active) {
                    ((Set<Integer>) adapter.dataSource).add(tag);
                }
                else {
                    ((Set<Integer>) adapter.dataSource).remove(tag);
                }
                break;
            }
        }
    }
}
