// Stand-in for PageIndicatorView's DrawManager: per-animation drawers and the current position.
package ta;

import android.graphics.Canvas;

public class DrawManager {
    public final sa.Indicator indicator;
    public ua.b_2 b, c, e, h, i, j;
    public ua.a_2 d, f;
    public ua.c_2 g;
    public int k, l, m;

    public DrawManager(sa.Indicator indicator) { this.indicator = indicator; }

    public void a(Canvas canvas, boolean animated) { }
}
