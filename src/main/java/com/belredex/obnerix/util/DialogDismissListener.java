/*
 * Dismisses the clicked dialog for every type value except 3 and 8, which return without calling
 * dismiss.
 */
package com.belredex.obnerix.util;

import android.content.DialogInterface;

import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SelectView;

import app.listeners.SearchState;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch; any value not matched by cases 0 to 8 takes the default branch, which
     * dismisses.
     */
    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                // Type 3 leaves the switch and returns without touching the dialog.
                break;
            case 4:
                dialogInterface.dismiss();
                break;
            case 5: {
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                dialogInterface.dismiss();
                return;
            }
            case 7:
                dialogInterface.dismiss();
                return;
            case 8: {
                // Type 8 only reads the static search state and returns; the dialog is not
                // dismissed here.
                SearchState searchState = ResolveItemSelectView.searchState;
                return;
            }
            default: {
                // The static read happens before the dismissal.
                com.google.android.material.search.SelectSearchState searchState = SelectView.searchState;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
