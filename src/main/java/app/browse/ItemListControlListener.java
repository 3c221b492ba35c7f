/*
 * Handles clicks on the item list fragment's controls, with the behaviour chosen by an action code
 * fixed when the listener is built. Each branch reads or changes the fragment directly. Its
 * initArgs supply the database type, list type and filter settings, its editMode flag and adapter
 * are kept in step, and its activity is used for going back. The settings branch builds an Intent
 * for the screen that matches the database type. The sort branches either open a dialog whose
 * handler applies the choice, or flip the direction, persist it and reload.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapters.OrderByAdapter;
import dialogs.AlertDialogBuilder;
import app.listeners.ItemListInitData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.R;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.util.DialogClickHandler;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.PrintMediaListSettingsView;
import com.belredex.obnerix.view.ToysToLifeListSettingsView;

/**
 * Click handler for ItemListFragment controls. action 0 opens list settings, 1 toggles edit mode,
 * 2 picks the sort order, 3 flips the sort direction, and any other value goes back.
 */
public final class ItemListControlListener implements View.OnClickListener {
    /**
     * Fixed per listener instance; values outside 0 to 3 fall through to the back action.
     */
    public final int action;
    public final ItemListFragment target;


    public ItemListControlListener(final ItemListFragment target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Go to the settings view.
            case 0: {
                Intent settingsIntent = null;
                // Context and init data are read once, so every extra comes from the same
                // ItemListInitData.
                Context context = target.getContext();
                ItemListInitData args = target.initArgs;

                // The extras differ by database type. ToysToLife omits the database type, and
                // PrintMedia also omits the user record type. The receiving views read these keys
                // by their exact strings.
                switch (args.getDatabaseType()) {
                    case Games:
                    case System:
                    case Peripheral: {
                        settingsIntent = new Intent(context, CommonListSettingsView.class);
                        // Filter settings and list view type are sent for every handled database
                        // type; only the later extras vary by case.
                        settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", args.getFilterSettings());
                        settingsIntent.putExtra("com.belredex.obnerix.ListViewTypeMSG", args.getListViewType());
                        settingsIntent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", args.getDatabaseType());

                        // The user record type is added only when present, so a missing extra
                        // means none was set.
                        if (args.getUserRecordType() != null) {
                            settingsIntent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", args.getUserRecordType());
                        }
                        break;
                    }

                    case ToysToLife: {
                        settingsIntent = new Intent(context, ToysToLifeListSettingsView.class);
                        settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", args.getFilterSettings());
                        settingsIntent.putExtra("com.belredex.obnerix.ListViewTypeMSG", args.getListViewType());

                        if (args.getUserRecordType() != null) {
                            settingsIntent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", args.getUserRecordType());
                        }

                        break;
                    }

                    case PrintMedia: {
                        settingsIntent = new Intent(context, PrintMediaListSettingsView.class);
                        settingsIntent.putExtra("com.belredex.obnerix.CommonListSettingsMSG", args.getFilterSettings());
                        settingsIntent.putExtra("com.belredex.obnerix.ListViewTypeMSG", args.getListViewType());

                        break;
                    }

                    default: break;
                }

                // The settings result returns to the fragment with request code 0.
                target.startActivityForResult(settingsIntent, 0);
            } break;

            case 1: {
                // The new edit mode is copied to the adapter so the list rows follow the
                // fragment's state.
                target.editMode = !target.editMode;
                // The fragment's filter views are refreshed after the flag flips, so they show the
                // new mode.
                target.updateFilterViews();

                target.adapter.editMode = target.editMode;
                target.adapter.notifyItemChanged(target.adapter.getItemCount());
            } break;

            case 2: {
                // Built on each click from the current database and list type, so the offered
                // orderings match the list being shown.
                OrderByAdapter orderByAdapter = OrderByAdapter.create(target.getContext(), target.initArgs.getDatabaseType(), false, target.initArgs.getListViewType());
                AlertDialogBuilder builder = new AlertDialogBuilder(target.getContext());
                builder.setTitle("Select Order");
                // The handler gets the same adapter shown in the dialog, so the chosen order can
                // be read from it.
                builder.setAdapter(orderByAdapter, new DialogClickHandler(target, 9, orderByAdapter));
                // A null listener on the negative button only dismisses the dialog and leaves the
                // order unchanged.
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            } break;

            case 3: {
                FilterSettings settings = target.initArgs.getFilterSettings();
                // The flip is saved per database type and list type, so it persists and affects
                // only this list.
                settings.ascending = !settings.ascending;
                AppPrefs.saveFilterSettings(target.initArgs.getDatabaseType(), target.initArgs.getListViewType(), settings);
                // reloadData follows the save, so the list is rebuilt only after the new direction
                // has been stored.
                target.reloadData();
            } break;

            default: {
                try {
                    // getActivity() returns null once the fragment is detached. The resulting
                    // exception is logged to Crashlytics instead of crashing the app.
                    target.getActivity().onBackPressed();
                }
                catch(NullPointerException e) {
                    // recordException sends the exception as a non-fatal report; the stack trace
                    // is also printed to the log.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

    }
}
