/*
 * Shows a list to choose from for one platform filter option: a platform group's ids for handheld,
 * console or computer, or group names for manufacturer or type. optionsType picks both the title
 * and the list. It travels in the arguments bundle, so a dialog rebuilt through the empty
 * constructor can recover it, and it then takes settingsView from the host activity. Taps go to
 * GenericClickListener. Options without a list, such as Clear, give a dialog with only a title.
 */
package app.browse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.e_2;

import com.belredex.obnerix.PlatformFilterOption;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.PlatformGroupMetaTypes;
import com.belredex.obnerix.database.descriptors.PlatformGroupTypes;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.PlatformFilterHost;

import gamedata.GameDatabaseHelper;
import dialogs.AlertDialogBuilder;
import androidx.fragment.app.DialogFragment;
import models.GroupInfo;
import models.PlatformGroup;
import app.ui.GenericClickListener;

import java.util.ArrayList;
import java.util.List;

public final class PlatformOptionsDialog extends DialogFragment {
    public PlatformFilterOption optionsType;

    /**
     * Not kept in the arguments; after recreation it is the host activity.
     */
    public PlatformFilterHost settingsView;
    /**
     * When set, this replaces the repository's id list for the three platform-group options;
     * manufacturer and type ignore it.
     */
    public ArrayList items;

    /**
     * Fetched once for each instance, when the fragment is constructed.
     */
    public final GameDatabaseHelper repository = GameDatabaseHelper.getInstance();

    /**
     * The system recreates a shown dialog through this constructor; onCreateDialog then takes the
     * option from the arguments and the settings screen from the host.
     */
    public PlatformOptionsDialog() {
    }

    public PlatformOptionsDialog(final PlatformFilterOption optionsType, final CommonListSettingsView settingsView) {
        this.optionsType = optionsType;
        this.settingsView = settingsView;
        Bundle args = new Bundle();
        // This key must match the one read in onCreateDialog.
        args.putSerializable("com.belredex.obnerix.PlatformFilterOptionMSG", optionsType);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null only after the no-argument constructor; the arguments must then hold the option,
        // and the host must be a CommonListSettingsView.
        if (this.optionsType == null) {
            this.optionsType = (PlatformFilterOption) getArguments().getSerializable("com.belredex.obnerix.PlatformFilterOptionMSG");
            this.settingsView = (CommonListSettingsView) getActivity();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());

        builder.setTitle(getTitle(this.optionsType));
        ArrayAdapter adapter = getGroupsAdapter(getContext(), this.optionsType, this.items);
        // A null adapter leaves the dialog with neither a list nor a cancel button.
        if(adapter != null){
            builder.setAdapter(adapter, new GenericClickListener(this, 2));
            builder.setNegativeButton(R.string.cancel, null);
        }

        return builder.create();
    }
    
    /**
     * Builds the list for one option and returns null for any option without a case here.
     */
    private ArrayAdapter getGroupsAdapter(Context context, final PlatformFilterOption optionsType, ArrayList items){
        ArrayAdapter groupsAdapter = null;
        switch (optionsType){
            case ByHandheld -> {
                PlatformGroup group = this.repository.getPlatformGroup(PlatformGroupTypes.Handheld.getValue());
                // Reassigning items changes only this parameter, so this.items stays null and the
                // lookup repeats on every build.
                if(items == null) {
                    items = group.getPlatformIds();
                }
                groupsAdapter = new e_2(context, items);
            }
            case ByConsole -> {
                PlatformGroup group = this.repository.getPlatformGroup(PlatformGroupTypes.Console.getValue());
                if(items == null) {
                    items = group.getPlatformIds();
                }
                groupsAdapter = new e_2(context, items);
            }
            case ByComputer -> {
                PlatformGroup group = this.repository.getPlatformGroup(PlatformGroupTypes.Computer.getValue());
                if(items == null) {
                    items = group.getPlatformIds();
                }
                groupsAdapter = new e_2(context, items);
            }
            case ByManufacturer -> {
                // Only group names are listed, in the order the repository returns them; an empty
                // result gives an empty list.
                List<GroupInfo> groups = this.repository.getGroupsByMeta(PlatformGroupMetaTypes.Manufacturer.getValue());
                ArrayList<String> names = new ArrayList<>();
                for (GroupInfo item : groups){
                    names.add(item.name);
                }
                // simple_list_item_1 shows one text line per name.
                groupsAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, names);
            }
            case ByType -> {
                List<GroupInfo> groups = this.repository.getGroupsByMeta(PlatformGroupMetaTypes.GamingType.getValue());
                ArrayList<String> names = new ArrayList<>();
                for (GroupInfo item : groups){
                    names.add(item.name);
                }
                groupsAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, names);
            }
            default -> {
            }
        }
        return groupsAdapter;
    }

    private String getTitle(PlatformFilterOption optionsType) {
        switch (optionsType){
            // Clear and any option without a case map to diagnostic text rather than a prompt.
            case Clear -> {
                return "GetTitle(ObnerixEnums.PlatformOptionsType optionsType) Error(case Clear:)";
            }
            case ByManufacturer -> {
                return "Select a Manufacturer";
            }
            case ByType -> {
                return "Select a Type";
            }
            case ByConsole -> {
                return "Select a Console";
            }
            case ByHandheld -> {
                return "Select a Handheld";
            }
            case ByComputer -> {
                return "Select a Computer";
            }
            default -> {
                return "GetTitle(ObnerixEnums.PlatformOptionsType optionsType) Error";
            }
        }
    }
}
