// Stand-in for a page indicator animation (shrunk name c_2).
package ua;

import android.graphics.Canvas;

public final class c_2 {
    public final void v(Canvas canvas, Object options, int x, int y) {
    }
}
