/*
 * Click handler for a PickerDialog's buttons, chosen by mode. Mode 0 only closes the dialog. Any
 * other mode first gives the dialog's pickListener, if set, a copy of the selected positions, then
 * closes the dialog.
 */
package app.browse;

import android.view.View;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;

    public final PickerDialog owner;

    public ActionClickListener(final PickerDialog owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        switch(mode) {
            case 0:
                owner.dismissDialog(false, false);
                break;
            default:
            {
                if (owner.pickListener != null) {
                    // The copy is a new list, so the listener never holds the dialog's own set.
                    // Order follows the HashSet's iteration.
                    final ArrayList<Integer> selectedItems = new ArrayList<Integer>(owner.selectedItems);
                    owner.pickListener.onSelectionChanged(selectedItems);
                }
                owner.dismissDialog(false, false);
                break;
            }
        }
    }
}
