/*
 * Configures an alert dialog from its theme and keeps the content and button state that the
 * dialog's views are built from. The constructor reads the layout ids and flags once, then asks
 * the dialog for a window without the standard title. setButton stores each button's text and a
 * message obtained from handler. The shared buttonHandler, an ItemRowClickListener of kind 0,
 * later matches a clicked view against buttonPositive, buttonNegative and buttonNeutral and sends
 * a copy of the stored message. The static helpers work on whatever views they are given and touch
 * no controller state.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import styles.Attr;
import styles.Styleable;

/**
 * Holds a dialog's title, message, button and list state. Layout ids come from the
 * alertDialogStyle theme, 0 when absent; showTitle defaults to true.
 */
public final class AlertController {
    public TextView titleView;
    public TextView messageView;
    public View customTitleView;
    public ListAdapter adapter;
    public CharSequence title;
    public CharSequence message;
    public AlertController$RecycleListView listView;
    public View view;
    public int viewLayoutResId;
    public Button buttonPositive;
    public CharSequence buttonPositiveText;
    public Message buttonPositiveMessage;
    public Drawable buttonPositiveIcon;
    public Button buttonNegative;
    public CharSequence buttonNegativeText;
    public Message buttonNegativeMessage;
    public Drawable buttonNegativeIcon;
    public Button buttonNeutral;
    public CharSequence buttonNeutralText;
    public Message buttonNeutralMessage;
    public Drawable buttonNeutralIcon;
    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public boolean viewSpacingSpecified = false;
    public int iconId = 0;
    public int checkedItem = -1;
    /**
     * Every dialog button can share this one listener. On a click it reads this controller's
     * button fields and stored messages, so those must be set before a click arrives.
     */
    public final ItemRowClickListener buttonHandler = new ItemRowClickListener(this, 0);
    public final Context context;
    public final AppCompatDialog dialog;
    public final Window window;
    /**
     * Created once per controller from the dialog; both setButton and the button click path obtain
     * their messages from it.
     */
    public final i_2 handler;
    public final int alertDialogLayout;
    public final int listLayout;
    public final int multiChoiceItemLayout;
    public final int singleChoiceItemLayout;
    public final int listItemLayout;
    public final boolean showTitle;
    /**
     * Already converted to whole pixels by getDimensionPixelSize; it is 0 when the theme sets no
     * value.
     */
    public final int buttonIconDimen;

    public AlertController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new i_2(dialog);
        // With a null attribute set and default style resource 0, every value comes only from the
        // theme's alertDialogStyle.
        TypedArray array = context.obtainStyledAttributes(null, Styleable.AlertDialog, Attr.alertDialogStyle, 0);
        this.alertDialogLayout = array.getResourceId(Styleable.AlertDialog_android_layout, 0);
        array.getResourceId(Styleable.AlertDialog_buttonPanelSideLayout, 0);
        this.listLayout = array.getResourceId(Styleable.AlertDialog_listLayout, 0);
        this.multiChoiceItemLayout = array.getResourceId(Styleable.AlertDialog_multiChoiceItemLayout, 0);
        this.singleChoiceItemLayout = array.getResourceId(Styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = array.getResourceId(Styleable.AlertDialog_listItemLayout, 0);
        this.showTitle = array.getBoolean(Styleable.AlertDialog_showTitle, true);
        this.buttonIconDimen = array.getDimensionPixelSize(Styleable.AlertDialog_buttonIconDimen, 0);
        // The TypedArray is released here, so every attribute read must come before this line.
        array.recycle();
        // Android requires window features to be requested before any content is set on the
        // window, and this request goes through the dialog's AppCompat delegate rather than the
        // Window.
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // True when the view or any of its descendants accepts text input.
    public static boolean canTextInput(View view) {
        // A view that is itself an editor answers true without its children being scanned.
        // Example: a LinearLayout holding a TextView and then an EditText returns true on the
        // first child checked, which is the EditText. A ViewGroup with no children returns false.
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        // Children are scanned from last to first, and the scan stops at the first text editor
        // found.
        while (childCount > 0) {
            childCount--;
            if (canTextInput(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The button must have LinearLayout params, or the cast throws. It is centered horizontally,
     * with weight 0.5.
     */
    public static void centerButton(Button button) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.weight = 0.5f;
        // Setting the params again makes the changed gravity and weight take effect in the next
        // layout pass.
        button.setLayoutParams(layoutParams);
    }

    /**
     * An indicator is VISIBLE only while the content can still scroll that way, otherwise
     * INVISIBLE (4), so it keeps its space. Null indicators are skipped.
     */
    public static void manageScrollIndicators(View content, View topIndicator, View bottomIndicator) {
        if (topIndicator != null) {
            // Direction -1 asks whether the content can still scroll up, and 1 whether it can
            // scroll down. Example: content taller than its viewport and scrolled to the top gives
            // a hidden top indicator and a visible bottom one.
            topIndicator.setVisibility(content.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottomIndicator != null) {
            // The ^ true inverts the check, so the bottom indicator is INVISIBLE exactly when no
            // downward scroll is left.
            bottomIndicator.setVisibility(content.canScrollVertically(1) ^ true ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The preferred view wins and the fallback is removed from its parent. A ViewStub is inflated
     * on first use. If both views are null, this returns null.
     */
    public static ViewGroup resolvePanel(View preferred, View fallback) {
        ViewGroup viewGroup;
        if (preferred != null) {
            if (fallback != null) {
                // Detaching the fallback leaves only the preferred panel in the hierarchy. A
                // fallback whose parent is not a ViewGroup is left where it is.
                ViewParent parent = fallback.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(fallback);
                }
            }
            if (preferred instanceof ViewStub) {
                // inflate swaps the stub for its layout in the stub's parent. The cast throws
                // ClassCastException if that layout's root is not a ViewGroup.
                return (ViewGroup) ((ViewStub) preferred).inflate();
            }
            return (ViewGroup) preferred;
        }
        // With no preferred panel the fallback is used, inflated first if it is a stub. A null
        // fallback casts to null, which produces the null result.
        if (fallback instanceof ViewStub) {
            viewGroup = (ViewGroup) ((ViewStub) fallback).inflate();
        } else {
            viewGroup = (ViewGroup) fallback;
        }
        return viewGroup;
    }

    /**
     * Codes -1, -2 and -3 are the positive, negative and neutral buttons. Any other code throws. A
     * null listener stores a null message, and the button icon is cleared.
     */
    public final void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // The message is obtained from handler with the button code and the listener. Example:
        // setButton(-1, "OK", listener) stores "OK" and that message in the positive fields.
        Message obtainMessage = onClickListener != null ? this.handler.obtainMessage(i, onClickListener) : null;
        if (i == DialogInterface.BUTTON_NEUTRAL) {
            this.buttonNeutralText = charSequence;
            this.buttonNeutralMessage = obtainMessage;
            this.buttonNeutralIcon = null;
        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
            this.buttonNegativeText = charSequence;
            this.buttonNegativeMessage = obtainMessage;
            this.buttonNegativeIcon = null;
        } else if (i == DialogInterface.BUTTON_POSITIVE) {
            this.buttonPositiveText = charSequence;
            this.buttonPositiveMessage = obtainMessage;
            this.buttonPositiveIcon = null;
        } else {
            throw new IllegalArgumentException("Button does not exist");
        }
    }
}
