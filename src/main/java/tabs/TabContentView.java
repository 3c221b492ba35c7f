/*
 * A LinearLayout for a tab's view whose content size is the largest size among its visible
 * children, not the sum of their sizes.
 */
package tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A tab's view: its content size is the size of its widest / tallest visible child. */
public class TabContentView extends LinearLayout {
    public TabContentView(Context context) {
        super(context);
    }

    /**
     * 0 with no children or none visible; INVISIBLE and GONE children are skipped alike.
     */
    public int getContentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                // getWidth is the laid-out width, so the result is 0 until the first layout pass.
                width = Math.max(width, child.getWidth());
            }
        }
        return width;
    }

    public int getContentHeight() {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                height = Math.max(height, child.getHeight());
            }
        }
        return height;
    }
}
