// Stand-in for a touch listener dispatcher (shrunk name, not served here): 1 hides the soft keyboard when the result
// list is touched.
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class a2_2 implements View.OnTouchListener {
    public final Object a;
    public final int b;

    public a2_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (b == 1) {
            Activity activity = (Activity) a;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }
}
