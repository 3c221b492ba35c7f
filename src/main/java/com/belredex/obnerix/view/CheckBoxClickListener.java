/*
 * Click handler for a pair of checkboxes in an item form. After a click it makes sure the
 * dependent box cannot stay checked while the primary box is unchecked, then asks the owning
 * ItemFormHelper to refresh its rating views. The kind value picks a switch branch, and each
 * branch runs the same two steps.
 */
package com.belredex.obnerix.view;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CheckBoxClickListener
implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value outside 0 to 2 falls to the default branch.
     */
    public final int kind;
    public final ItemFormHelper owner;
    public final AppCompatCheckBox primaryBox;
    public final AppCompatCheckBox dependentBox;

    public CheckBoxClickListener(ItemFormHelper owner, AppCompatCheckBox primaryBox, AppCompatCheckBox dependentBox, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primaryBox = primaryBox;
        this.dependentBox = dependentBox;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CompoundButton dependentBox = this.dependentBox;
        CompoundButton primaryBox = this.primaryBox;
        ItemFormHelper itemFormHelper = this.owner;
        // Unchecking the primary box also clears the dependent one
        switch (kind) {
            case 0: {
                // This runs after the click has already toggled the primary box, so isChecked
                // reports the new state. Checking the primary box leaves the dependent one as it
                // was.
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                itemFormHelper.updateRatingVisibility();
                return;
            }
            case 1: {
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                itemFormHelper.updateRatingVisibility();
                return;
            }
            case 2: {
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                itemFormHelper.updateRatingVisibility();
                return;
            }
            default: {
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                itemFormHelper.updateRatingVisibility();
                return;
            }
        }
    }
}
