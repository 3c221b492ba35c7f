// Stand-in for appcompat's DrawerArrowDrawable-style animated drawable (shrunk name, not served here); only library
// internals reach it.
package e;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class h_2 extends Drawable {
    public boolean a;

    public void a(boolean value) {
        this.a = value;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
