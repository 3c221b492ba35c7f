/*
 * Handles dialog button clicks for two cases picked by kind. Kind 0 either starts a backup or
 * opens a second, multi-choice dialog for choosing which record types go into a report. Any other
 * kind dismisses the dialog and finishes the activity.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.belredex.obnerix.R;
import com.belredex.obnerix.util.DialogClickHandler;
import com.belredex.obnerix.util.DialogDismissListener;

import dialogs.AlertDialogBuilder;
import backup.BackupNotifier;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public DialogButtonListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int resultType) {

        Activity activity = this.activity;

        int kind = this.kind;

        switch (kind) {
            case 0: {
                // resultType 0 starts the backup, 1 opens the report options, and any other value
                // does nothing.
                if (resultType != 0) {
                    if (resultType == 1) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

                        builder.setTitle(R.string.report_options_dialog_title);

                        String[] choices = {activity.getResources().getString(R.string.owned),
                                        activity.getResources().getString(R.string.trade_sell),
                                        activity.getResources().getString(R.string.wishlist)
                        };

                        // One array backs the checkbox state, the MultiChoiceListener that updates
                        // it on each tick, and the DialogClickHandler run on Generate, so the
                        // handler sees the latest choices. Index 0 is owned, 1 is trade/sell and 2
                        // is wishlist, and all start checked.
                        boolean[] states = {true, true, true};
                        MultiChoiceListener listener = new MultiChoiceListener(states);


                        androidx.appcompat.app.AlertParams params = (androidx.appcompat.app.AlertParams) builder.params;

                        params.items = choices;
                        params.onCheckboxClickListener = listener;

                        params.checkedItems = states;
                        params.isMultiChoice = true;
                        builder.setPositiveButton(R.string.generate, new DialogClickHandler(states, 3, activity));
                        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(2));
                        builder.show();
                    }
                } else {
                    BackupNotifier.startBackup(activity, null);
                }
                return;
            }
            default: {
                dlg.dismiss();
                activity.finish();
            }
        }
    }
}
