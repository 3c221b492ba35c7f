/*
 * Handles the two buttons of OwnedFilterDialog: mode 0 only closes the dialog, while any other
 * mode copies the dialog's chosen ownership mask and exact-match flag into the host screen's
 * filter settings, refreshes that screen, and then closes. It reads the dialog's ownedTypeHelper
 * and binding, so bindViews must have set both before a click.
 */
package app.browse;

import android.view.View;
import android.widget.CheckBox;

import com.belredex.obnerix.database.descriptors.DigitalPhysicalOptions;
import com.belredex.obnerix.database.descriptors.MissingOptions;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.ListSettingsHolder;

public final class FilterClickListener implements View.OnClickListener {
    public final int mode;
    public final OwnedFilterDialog dialog;

    public FilterClickListener(OwnedFilterDialog dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            // Mode 0 closes without touching the filter.
            case 0:
                this.dialog.dismissDialog(false, false);
                break;
            // Any other mode applies the dialog's choices.
            default:
                ListSettingsHolder callback = this.dialog.callback;
                // Without a callback the choice is dropped, but the dialog still closes.
                if(callback != null){
                    OwnershipMask ownershipMask = this.dialog.ownedTypeHelper.getOwnershipMask();
                    boolean exactMatch = ((CheckBox)this.dialog.binding.exactMatchCheckBox).isChecked();
                    CommonListSettingsView componentView = callback.settingsView;
                    FilterSettings filterSettings = componentView.filterSettings;
                    filterSettings.ownershipMask = ownershipMask;
                    filterSettings.exactOwnership = exactMatch;
                    // Choosing an ownership filter resets the missing and digital/physical options
                    // to Invalid.
                    filterSettings.missingOption = MissingOptions.Invalid;
                    filterSettings.digitalPhysicalOption = DigitalPhysicalOptions.Invalid;

                    // The label and the status refresh only after all four fields are written, so
                    // they show the new values.
                    componentView.updateComponentsLabel();
                    componentView.updateFilterStatus();
                }
                this.dialog.dismissDialog(false, false);
                break;
        }
    }
}
