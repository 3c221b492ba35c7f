package app.listeners;

import android.content.DialogInterface;

import com.belredex.obnerix.view.items.SelectView;

/**
 * Dialog buttons for the select screen: 0 dismisses and closes, 1 and 3 leave the screen,
 * and 2 or any other kind confirms the selection.
 */
public final class SelectDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SelectView view;

    public SelectDialogClickListener(SelectView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                view.finish();
                break;
            case 1: SelectView.goBack(view); break;
            case 2: view.confirmSelection(); break;
            case 3: SelectView.navigateBack(view); break;
            default: view.confirmSelection(); break;
        }
    }

}
