// Stand-in for a page indicator shape renderer (shrunk name l_2).
package y6;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class l_2 {
    public final void b(int x, int y, Canvas canvas, Paint paint) {
    }
}
