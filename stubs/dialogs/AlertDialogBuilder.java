// Stand-in for appcompat's AlertDialog.Builder (not served here): the builder's named API over the collected params;
// create() builds the AlertDialog through the builder's own d().
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertParams;
import androidx.appcompat.app.l_2;

/**
 * Each setter overwrites one field of the AlertParams taken from the parent's r, and the int
 * overloads first resolve their text through that params' context.
 */
public class AlertDialogBuilder extends l_2 {
    public final Object params;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.params = this.r;
    }

    /**
     * Appcompat's two-argument constructor takes a theme resource id, not a title; this one sets
     * the title instead.
     */
    public AlertDialogBuilder(Context context, CharSequence title) {
        this(context);
        setTitle(title);
    }

    private AlertParams ap() {
        return (AlertParams) params;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        ap().title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        return setTitle(ap().context.getText(titleId));
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        ap().message = message;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        return setMessage(ap().context.getText(messageId));
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        ap().positiveButtonText = text;
        ap().positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(ap().context.getText(textId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        ap().negativeButtonText = text;
        ap().negativeButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(ap().context.getText(textId), listener);
    }

    public AlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        ap().adapter = adapter;
        ap().onClickListener = listener;
        return this;
    }

    public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        ap().items = items;
        ap().onClickListener = listener;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        ap().view = view;
        return this;
    }

    public AlertDialog create() {
        return d();
    }

    public AlertDialog show() {
        AlertDialog dialog = d();
        dialog.show();
        return dialog;
    }
}
