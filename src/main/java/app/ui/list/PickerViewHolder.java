/*
 * Keeps the thumbnail and switch of a picker row, and attaches to the switch a
 * CheckedChangeListener with id 0 that stores its state in the shared map under this holder's item
 * id.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.p1_2;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belredex.obnerix.R;

import java.util.Map;

public final class PickerViewHolder extends p1_2 {
    public final ImageView thumbnail;
    public final SwitchMaterial toggle;

    public PickerViewHolder(View view, Map<Integer, Boolean> checkedMap) {
        super(view);
        thumbnail = view.findViewById(R.id.pickerImageView);
        toggle = view.findViewById(R.id.pickerSwitch);
        toggle.setOnCheckedChangeListener(new CheckedChangeListener(this, 0, checkedMap));
    }
}
