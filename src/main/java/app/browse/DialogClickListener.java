/*
 * Dispatches a dialog button press by action code, and the type expected of target depends on that
 * code. Code 0 expects a PlatformPickerDialog and flags the cancel on its scan view. Code 1 only
 * dismisses, and any other code dismisses and then finishes the activity that owns a
 * CameraBridgeViewBase target.
 */
package app.browse;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.belredex.obnerix.view.ScanViewHost;
import com.belredex.obnerix.view.games.gamescan.GameScanView;

import org.opencv.android.CameraBridgeViewBase;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                PlatformPickerDialog dialog = (PlatformPickerDialog) target;
                ScanViewHost host = dialog.scanView;
                // Case 0 calls no dismiss here, and with no scan view set it does nothing.
                if (host != null) {
                    ((GameScanView) host).platformPickerCancelled.set(true);
                }
            } break;
            case 1: {
                dialogInterface.dismiss();
            } break;
            default: {
                dialogInterface.dismiss();
                // The view's context is cast to Activity, so the target must sit in an activity
                // context or this throws ClassCastException.
                Context context = ((CameraBridgeViewBase) target).getContext();
                ((Activity) context).finish();
            } break;
        }
    }
}
