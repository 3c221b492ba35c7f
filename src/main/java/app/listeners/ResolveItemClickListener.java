/*
 * Handles the three header buttons of the resolve item screen, and the kind picks which one. Kind
 * 0 opens an order-by dialog, kind 1 flips the sort direction and refreshes the list, and kind 2
 * or any other value opens the common list settings screen. All of them read or write the static
 * search state of ResolveItemSelectView.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.util.DialogClickHandler;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;

import app.adapters.OrderByAdapter;

import dialogs.AlertDialogBuilder;

public final class ResolveItemClickListener implements View.OnClickListener {

    public final int kind;
    public final ResolveItemSelectView view;

    public ResolveItemClickListener(ResolveItemSelectView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The order choices come from OrderByAdapter for the current database type with
                // the flag false, and DialogClickHandler kind 12 applies the row that was picked.
                OrderByAdapter orderByAdapter = OrderByAdapter.create(view, ResolveItemSelectView.getSearchState().dbType, false, ObnerixEnums.CommonListViewTypes.Encyclopedia);
                AlertDialogBuilder builder = new AlertDialogBuilder(view);
                builder.setTitle("Select Order");
                builder.setAdapter(orderByAdapter, new DialogClickHandler(view, 12, orderByAdapter));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;

            case 1:
                ResolveItemSelectView.getSearchState().filter.ascending = !ResolveItemSelectView.getSearchState().filter.ascending;
                view.refreshList();
                break;

            case 2:
            default:
                Intent settingsIntent;
                settingsIntent = new Intent(view, CommonListSettingsView.class);
                settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", ResolveItemSelectView.getSearchState().filter);
                settingsIntent.putExtra("com.belredex.obnerix.FromBarcodeResolveMSG", true);
                // The database type sent is always Games, whatever the search state holds; request
                // code 0 returns the settings result to this screen.
                settingsIntent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.Games);
                view.startActivityForResult(settingsIntent, 0);
                break;
        }
    }

}
