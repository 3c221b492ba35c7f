// The app's text watcher dispatcher (shrunk name): 4 keeps the tag creator's text and OK button
// in step with the typed tag name.
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.browse.TagCreatorDialog;

public final class o2_2 implements TextWatcher {
    public final Object a;
    public final int b;

    public o2_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (b == 4) {
            TagCreatorDialog dialog = (TagCreatorDialog) a;
            dialog.tagText = s.toString();
            if (dialog.binding != null) {
                dialog.binding.okButton.setEnabled(s.length() > 0);
            }
        }
    }
}
