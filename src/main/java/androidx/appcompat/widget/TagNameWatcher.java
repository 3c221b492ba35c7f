// The app's text watcher dispatcher: 4 keeps the tag creator's text and OK button
// in step with the typed tag name.
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.browse.TagCreatorDialog;

/**
 * Only kind 4 acts. Other kinds, and the before and on callbacks for every kind, do nothing.
 */
public final class TagNameWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public TagNameWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 4) {
            TagCreatorDialog dialog = (TagCreatorDialog) target;
            // tagText is stored on every edit even while binding is null; only the button update
            // is skipped then.
            dialog.tagText = s.toString();
            if (dialog.binding != null) {
                // Example: deleting the last character gives length 0 and disables OK.
                dialog.binding.okButton.setEnabled(s.length() > 0);
            }
        }
    }
}
