// Stand-in for android-segmented's SegmentedGroup (not served here): a horizontal RadioGroup whose
// buttons form one segmented control; the tint colour fills the checked segment and outlines the others.
package info.hoang8f.android.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SegmentedGroup extends RadioGroup {
    public int tintColor = 0xFF33B5E5;
    public int checkedTextColor = 0xFFFFFFFF;

    public SegmentedGroup(Context context) { this(context, null); }

    /**
     * The tint, checked text colour, border width and corner radius XML attributes are ignored
     * here. android-segmented's SegmentedGroup reads them from its sc_ attributes, and it rounds
     * the outer corners, which these square segments lack.
     */
    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    public void setTintColor(int color) {
        tintColor = color;
        updateBackground();
    }

    public void setTintColor(int color, int checkedTextColor) {
        this.checkedTextColor = checkedTextColor;
        setTintColor(color);
    }

    public void updateBackground() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) continue;
            RadioButton button = (RadioButton) child;
            GradientDrawable checked = new GradientDrawable();
            checked.setColor(tintColor);
            checked.setStroke((int) density, tintColor);
            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setColor(0x00000000);
            unchecked.setStroke((int) density, tintColor);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] {android.R.attr.state_checked}, checked);
            states.addState(new int[0], unchecked);
            button.setBackground(states);
            button.setButtonDrawable(null);
            button.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}},
                    new int[] {checkedTextColor, tintColor}));
        }
    }
}
