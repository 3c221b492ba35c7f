// The app's layout listener dispatcher: 6 rounds the tag text background into a
// pill once the tag creator's text field has its height.
package i;

import android.view.ViewTreeObserver;

import app.browse.TagCreatorDialog;

public final class TagPillLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public TagPillLayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        // Other kinds do nothing.
        if (kind == 6) {
            TagCreatorDialog dialog = (TagCreatorDialog) target;
            // A layout pass can come before the color helper is set or after the binding is
            // cleared; either case skips that pass.
            if (dialog.binding != null && dialog.colorHelper != null) {
                // Half the height makes the ends semicircles; a 48 px tall field gets a 24 px
                // radius, and each later layout pass updates it if the height changes.
                dialog.colorHelper.setCornerRadius(dialog.binding.tagTextView.getHeight() / 2f);
            }
        }
    }
}
