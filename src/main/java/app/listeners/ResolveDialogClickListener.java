package app.listeners;

import android.content.DialogInterface;

import com.belredex.obnerix.view.items.ResolveItemSelectView;

/**
 * Routes a dialog button by kind: 0 leaves the screen, and any other kind dismisses the
 * dialog and closes the screen.
 */
public final class ResolveDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ResolveItemSelectView view;

    public ResolveDialogClickListener(ResolveItemSelectView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: ResolveItemSelectView.goBack(view); break;
            default:
                dialog.dismiss();
                view.finish();
                break;
        }
    }

}
