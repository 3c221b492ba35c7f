// Stand-in for a page indicator animation (shrunk name a_2).
package ua;

import android.graphics.Canvas;

public final class a_2 {
    public Object b;
    public Object c;
    public Object d;

    public final void v(Canvas canvas, Object options, int x, int y) {
    }
}
