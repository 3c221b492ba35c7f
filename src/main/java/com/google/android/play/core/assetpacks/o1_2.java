// A shrunk Play Core class name (o1_2) that the app uses as its progress-dialog holder and as the add-button menu holder of the games collection report.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.app.ProgressDialog;
import java.io.IOException;
import java.io.Writer;
import common.CompletionCallback;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

/**
 * Each constructor puts something different in target, so a method works only on an object built
 * by the matching constructor.
 */
public final class o1_2 implements k6.OnSuccessListener {
    public final Object target;
    public final Activity activity;

    // a horizontal progress dialog, shown at once
    public o1_2(Activity activity, String message) {
        this.activity = activity;
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A non-cancelable dialog cannot be dismissed by the back key or by a touch outside it.
        dialog.setCancelable(false);
        dialog.show();
        this.target = dialog;
    }

    // the add-button menu listener of the games collection report
    public o1_2(Activity activity, UserRecordTypes recordType, Object unused) {
        this.activity = activity;
        // Only the callback's menu listener, a MenuListenerAdapter for the given record type and
        // games, is kept; the CompletionCallback itself is not stored.
        this.target = new CompletionCallback(activity, recordType, DBTypes.Games, null).menuListener;
    }

    public o1_2(Object target, int kind) {
        this.activity = null;
        this.target = target;
    }

    // shows n of total on the progress dialog
    public final void setProgress(int n, int total) {
        // Valid only after the dialog constructor; any other target fails this cast with a
        // ClassCastException.
        ProgressDialog dialog = (ProgressDialog) target;
        // Posting to the UI thread lets a worker thread report progress. The maximum is set first
        // so that the new value is checked against the new total: setProgress(3, 10) shows 3 of
        // 10.
        activity.runOnUiThread(() -> {
            dialog.setMax(total);
            dialog.setProgress(n);
        });
    }

    @Override
    public final void onSuccess(Object result) {
    }

    // JSON encode: nothing is encoded here
    public final void encode(Object data, Writer writer) throws IOException {
    }
}
