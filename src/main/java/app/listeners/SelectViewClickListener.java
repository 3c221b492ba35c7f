/*
 * Handles the header buttons of the select screen by kind. Kind 0 opens an order-by dialog, and
 * kind 1 flips the sort direction and reloads items. Kind 2 or any other value opens a list
 * settings screen that matches the search state's database type. Every branch reads the static
 * search state of SelectView.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.PrintMediaListSettingsView;
import com.belredex.obnerix.view.ToysToLifeListSettingsView;
import com.belredex.obnerix.view.items.SelectView;

import app.adapters.OrderByAdapter;

import dialogs.AlertDialogBuilder;

import com.belredex.obnerix.util.DialogClickHandler;

public final class SelectViewClickListener implements View.OnClickListener {

    public final SelectView view;
    public final int kind;

    public SelectViewClickListener(SelectView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // This passes true to OrderByAdapter.create, unlike the resolve screen, and
                // DialogClickHandler kind 14 applies the row that was picked.
                OrderByAdapter orderByAdapter = OrderByAdapter.create(view, SelectView.getSearchState().dbType, true, ObnerixEnums.CommonListViewTypes.Encyclopedia);
                AlertDialogBuilder builder = new AlertDialogBuilder(view);
                builder.setTitle("Select Order");
                builder.setAdapter(orderByAdapter, new DialogClickHandler(view, 14, orderByAdapter));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;

            case 1:
                // The sort direction lives in the shared filter, so flipping it there and
                // reloading re-sorts the list.
                SelectView.getSearchState().filter.ascending = !SelectView.getSearchState().filter.ascending;
                view.reloadItems();
                break;

            case 2:
            default:
                Intent settingsIntent;
                // g (the database type) must be non-null, since switching on a null enum throws
                // NullPointerException. Games, System and Peripheral share the common settings
                // screen. Print media and toys-to-life get their own screens, marked as
                // encyclopedia lists.
                switch (SelectView.getSearchState().dbType) {
                case Games:
                case System:
                case Peripheral:
                    // The common settings screen receives the filter, the database type and the
                    // adder flag.
                    settingsIntent = new Intent(view, CommonListSettingsView.class);
                    settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", SelectView.getSearchState().filter);
                    settingsIntent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", SelectView.getSearchState().dbType);
                    settingsIntent.putExtra("com.belredex.obnerix.FromAdderMSG", true);
                    // The user record type is added only when it is set, so the settings screen
                    // finds the extra absent rather than null.
                    if((UserRecordTypes)SelectView.getSearchState().recordType != null) {
                        settingsIntent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", (UserRecordTypes)SelectView.getSearchState().recordType);
                    }
                    break;
                case PrintMedia:
                    // Print media has its own settings screen and sends the list view type
                    // Encyclopedia in place of the database type.
                    settingsIntent = new Intent(view, PrintMediaListSettingsView.class);
                    settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", SelectView.getSearchState().filter);
                    settingsIntent.putExtra("com.belredex.obnerix.FromAdderMSG", true);
                    settingsIntent.putExtra("com.belredex.obnerix.ListViewTypeMSG",
                               ObnerixEnums.CommonListViewTypes.Encyclopedia);
                    if((UserRecordTypes)SelectView.getSearchState().recordType != null) {
                        settingsIntent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", (UserRecordTypes)SelectView.getSearchState().recordType);
                    }
                    break;
                case ToysToLife:
                    // Toys-to-life mirrors the print media branch but uses its own screen class.
                    settingsIntent = new Intent(view, ToysToLifeListSettingsView.class);
                    settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", SelectView.getSearchState().filter);
                    settingsIntent.putExtra("com.belredex.obnerix.FromAdderMSG", true);
                    settingsIntent.putExtra("com.belredex.obnerix.ListViewTypeMSG",
                               ObnerixEnums.CommonListViewTypes.Encyclopedia);
                    if((UserRecordTypes)SelectView.getSearchState().recordType != null) {
                        settingsIntent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", (UserRecordTypes)SelectView.getSearchState().recordType);
                    }
                    break;
                default:
                    // Any other database type leaves the intent null, and the fallback below
                    // builds it.
                    settingsIntent = null;
                    break;
                }
                // The fallback opens the common settings screen with the same extras as the Games
                // branch, so every non-null database type opens some settings screen.
                if(settingsIntent == null) {
                    settingsIntent = new Intent(view, CommonListSettingsView.class);
                    settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", SelectView.getSearchState().filter);
                    if((UserRecordTypes)SelectView.getSearchState().recordType != null) {
                        settingsIntent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", (UserRecordTypes)SelectView.getSearchState().recordType);
                    }
                    settingsIntent.putExtra("com.belredex.obnerix.FromAdderMSG", true);
                    settingsIntent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", SelectView.getSearchState().dbType);
                    settingsIntent.putExtra("com.belredex.obnerix.FromAdderMSG", true);
                }
                // Request code 0 sends the chosen settings back to SelectView's activity result
                // handling.
                view.startActivityForResult(settingsIntent, 0);
                break;
        }
    }

}
