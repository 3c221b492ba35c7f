// Stand-in for androidx.cardview's CardView (not served here): a FrameLayout on a rounded, elevated background.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        card.setColor(0xFFFFFFFF);
        // 4 dp corners and no elevation here, where CardView defaults to a 2 dp radius and a 2 dp
        // elevation.
        card.setCornerRadius(4f * context.getResources().getDisplayMetrics().density);
        // A background given in the layout wins over the default white card.
        if (getBackground() == null) {
            setBackground(card);
        }
        setClipToOutline(true);
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
        setBackground(card);
    }

    public void setCardBackgroundColor(ColorStateList color) {
        card.setColor(color);
        setBackground(card);
    }

    public void setRadius(float radius) {
        card.setCornerRadius(radius);
    }

    public float getRadius() {
        return card.getCornerRadius();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }
}
