// Stand-in for a page indicator animation (shrunk name b_2).
package ua;

import android.graphics.Canvas;

public final class b_2 {
    public final void v(Canvas canvas, Object options, int x, int y) {
    }

    public final void w(Canvas canvas, Object options, int position, int x, int y) {
    }
}
