// Stand-in for material's MaterialShapeDrawable as the tag text background (not served here): a rounded fill.
package colors;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

public class ColorHelper extends GradientDrawable {
    public ColorHelper() {
        setCornerRadius(24f);
    }

    public void setFillColor(ColorStateList color) {
        setColor(color);
    }
}
