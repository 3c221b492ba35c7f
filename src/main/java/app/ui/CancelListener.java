/*
 * Runs an optional Callable when a dialog is cancelled. A null callback does nothing, and any
 * exception it throws is printed rather than passed on.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.concurrent.Callable;

import concurrency.CallableTask;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final Callable callback;

    public CancelListener(CallableTask callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dlg) {
        Callable callback = this.callback;

        if (callback != null) {
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
