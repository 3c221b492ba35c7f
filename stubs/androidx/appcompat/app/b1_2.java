// Stand-in for library helpers under one shrunk name (not served here): core's GestureDetectorCompat
// (context, listener) and a holder of one object in r.
package androidx.appcompat.app;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class b1_2 {
    public final Object r;
    public final GestureDetector s;

    public b1_2(Context context, GestureDetector.OnGestureListener listener, int kind) {
        this.r = listener;
        this.s = new GestureDetector(context, listener);
    }

    public b1_2(Object value) {
        this.r = value;
        this.s = null;
    }

    public final boolean a(MotionEvent event) {
        return s.onTouchEvent(event);
    }
}
