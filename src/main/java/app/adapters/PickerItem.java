/*
 * Row model read by PickerAdapter's viewType 1 branch. It holds a label, an image URL in subtitle
 * (empty unless given), an icon resource id (-1 from the Integer-value constructor) and a mutable
 * value.
 */
package app.adapters;

import com.belredex.obnerix.database.descriptors.OrderByOptions;

public final class PickerItem {
    public Object value;
    public final int iconRes;
    public final String subtitle;
    public final String label;

    @Override
    public final String toString(){
        return this.label;
    }
    public PickerItem(final Integer value, final String label, final String subtitle){
        this.label = label;
        this.subtitle = subtitle;
        this.value = value;
        this.iconRes = -1;
    }
    public PickerItem(final String label, final Integer iconRes, final OrderByOptions value){
        this.label = label;
        this.iconRes = iconRes;
        this.value = value;
        this.subtitle = "";
    }

    /**
     * Leaves value null.
     */
    public PickerItem(final String label, final Integer iconRes){
        this.label = label;
        this.iconRes = iconRes;
        this.subtitle = "";
    }

}
