/*
 * Builds a dialog that edits a list's ownership filter mask and exact-match flag. onCreateDialog
 * restores its state from the host settings screen when needed and inflates the layout once into
 * binding. bindViews then sets the component boxes and the exact-match box from ownershipMask and
 * exactMatch, and attaches the cancel and OK listeners. FilterClickListener later reads
 * ownedTypeHelper and binding to write the choice back through callback. onDestroyView drops
 * binding so that the next dialog inflates fresh views.
 */
package app.browse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.ListSettingsHolder;


import tabbar.TabBarController;
import callbacks.ActionCallback;
import gamedata.GameDatabaseHelper;
import dialogs.AlertDialogBuilder;
import androidx.fragment.app.DialogFragment;
import installer.ScannerDataInstaller;

public class OwnedFilterDialog extends DialogFragment {

    public String title = "";
    /**
     * Null until onCreateDialog inflates the layout, and null again after onDestroyView; a
     * non-null value skips inflation.
     */
    public TabBarController binding;
    /**
     * bindViews calls getValue on this, so it must be non-null before binding.
     */
    public OwnershipMask ownershipMask;
    public boolean exactMatch;
    public ListSettingsHolder callback;
    /**
     * Created by bindViews; FilterClickListener takes the chosen mask from it.
     */
    public ScannerDataInstaller ownedTypeHelper;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog that the system recreates has lost these fields; it takes them again from the
        // settings screen that hosts it, as that screen's components button sets them.
        if (ownershipMask == null) {
            // The host activity must be a CommonListSettingsView, or this cast throws.
            CommonListSettingsView settingsView = (CommonListSettingsView) getActivity();
            ownershipMask = settingsView.filterSettings.ownershipMask;
            exactMatch = settingsView.filterSettings.exactOwnership;
            callback = new ListSettingsHolder(settingsView);
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());

        builder.setTitle(title);
        if(binding == null){
            // Inflated with no parent and attachToRoot false, because the builder takes this view
            // as the dialog content.
            View view = getActivity().getLayoutInflater().inflate(R.layout.owned_filter_settings, null, false);
            Button cancelButton = (Button) requireView(view, R.id.cancelButton);
            CheckBox exactMatchCheckBox = (CheckBox) requireView(view, R.id.exactMatchCheckBox);
            Button okButton = (Button) requireView(view, R.id.okButton);
            View componentsView = requireView(view, R.id.owned_components);
            AppCompatCheckBox boxCheckBox = (AppCompatCheckBox) requireView(componentsView, R.id.boxCheckBox);
            AppCompatCheckBox gameCheckBox = (AppCompatCheckBox) requireView(componentsView, R.id.gameCheckBox);
            AppCompatCheckBox manualCheckBox = (AppCompatCheckBox) requireView(componentsView, R.id.manualCheckBox);
            AppCompatCheckBox newCheckBox = (AppCompatCheckBox) requireView(componentsView, R.id.newCheckBox);
            AppCompatCheckBox otherCheckBox = (AppCompatCheckBox) requireView(componentsView, R.id.otherCheckBox);
            GameDatabaseHelper ownedComponents = new GameDatabaseHelper((FlexboxLayout) componentsView, boxCheckBox,
                    gameCheckBox, manualCheckBox, newCheckBox, otherCheckBox, 8);
            binding = new TabBarController((CardView) view, cancelButton, exactMatchCheckBox, okButton, ownedComponents);
            // Binding right after inflation wires the listeners before the dialog is shown.
            this.bindViews((CardView) binding.root);
        }
        builder.setView((CardView) binding.root);

        return builder.create();
    }

    // Finds a required child view or throws naming the missing ID.
    private static View requireView(View parent, int id) {
        View child = l0_2.findChildViewById(parent, id);
        if(child == null){
            // getResourceName throws its own NotFoundException if id names no resource, and that
            // happens before this message is built.
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    public final void bindViews(View containerView){
        // Each call replaces the helper and both listeners, so any earlier helper is discarded.
        this.ownedTypeHelper = new ScannerDataInstaller(
                containerView,
                DBTypes.Games,
                new ActionCallback(this, 20)
        );

        int ownershipMask = this.ownershipMask.getValue();
        // When viewRef yields null, the component boxes keep their current state.
        View componentsView = (View) this.ownedTypeHelper.viewRef.get();
        if(componentsView != null){
            CompoundButton gameCheckBox = (AppCompatCheckBox) componentsView.findViewById(R.id.gameCheckBox);
            CompoundButton manualCheckBox = (AppCompatCheckBox) componentsView.findViewById(R.id.manualCheckBox);
            CompoundButton boxCheckBox = (AppCompatCheckBox) componentsView.findViewById(R.id.boxCheckBox);
            CompoundButton otherCheckBox = (AppCompatCheckBox) componentsView.findViewById(R.id.otherCheckBox);
            CompoundButton newCheckBox = (AppCompatCheckBox) componentsView.findViewById(R.id.newCheckBox);
            // Each component box mirrors one ownership bit; "new" only when all five bits are set.
            gameCheckBox.setChecked((ownershipMask & 1) == 1);
            manualCheckBox.setChecked((ownershipMask & 2) == 2);
            boxCheckBox.setChecked((ownershipMask & 4) == 4);
            otherCheckBox.setChecked((ownershipMask & 8) == 8);
            newCheckBox.setChecked((ownershipMask & 0x1f) == 31);
        }
        ((CheckBox)binding.exactMatchCheckBox).setChecked(this.exactMatch);

        ((Button)binding.cancelButton).setOnClickListener(new FilterClickListener(this, 0));
        ((Button)binding.okButton).setEnabled(this.ownershipMask.getValue() != 0);
        ((Button)binding.okButton).setOnClickListener(new FilterClickListener(this, 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping binding makes the next onCreateDialog inflate new views instead of reusing
        // views tied to a destroyed layout.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Running bindViews again here resets the boxes and the flag from the stored values.
        bindViews(view);
    }

}
