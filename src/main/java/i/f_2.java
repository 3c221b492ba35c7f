// The app's layout listener dispatcher (shrunk name): 6 rounds the tag text background into a
// pill once the tag creator's text field has its height.
package i;

import android.view.ViewTreeObserver;

import app.browse.TagCreatorDialog;

public final class f_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object a;
    public final int b;

    public f_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void onGlobalLayout() {
        if (b == 6) {
            TagCreatorDialog dialog = (TagCreatorDialog) a;
            if (dialog.binding != null && dialog.colorHelper != null) {
                dialog.colorHelper.setCornerRadius(dialog.binding.tagTextView.getHeight() / 2f);
            }
        }
    }
}
