// Stand-in for appcompat's AlertDialog (not served here): a platform AlertDialog that shows what the builder put in its
// controller (title, icon, message, buttons, list, custom view).
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ListView;

public class AlertDialog extends AppCompatDialog {
    public final AlertController alert;

    public AlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        this.alert = new AlertController(getContext(), this, getWindow());
    }

    /** A full theme id is used as it is; otherwise the context theme's alert dialog theme. */
    public static int resolveDialogTheme(Context context, int themeResId) {
        if (((themeResId >>> 24) & 255) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        // This reads the platform alertDialogTheme attribute, while appcompat's AlertDialog reads
        // appcompat's own alertDialogTheme attribute.
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    /**
     * Appcompat's AlertDialog builds its content through AlertController.installContent after
     * super.onCreate. This stub instead copies the controller's fields onto the dialog before
     * super.onCreate and reads the buttons back afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AlertController c = alert;
        if (c.customTitleView != null) {
            setCustomTitle(c.customTitleView);
        } else if (c.title != null) {
            setTitle(c.title);
        }
        if (c.icon != null) {
            setIcon(c.icon);
        } else if (c.iconId != 0) {
            setIcon(c.iconId);
        }
        if (c.message != null) {
            setMessage(c.message);
        }
        if (c.buttonPositiveText != null) {
            setButton(BUTTON_POSITIVE, c.buttonPositiveText, c.buttonPositiveMessage);
        }
        if (c.buttonNegativeText != null) {
            setButton(BUTTON_NEGATIVE, c.buttonNegativeText, c.buttonNegativeMessage);
        }
        if (c.buttonNeutralText != null) {
            setButton(BUTTON_NEUTRAL, c.buttonNeutralText, c.buttonNeutralMessage);
        }
        if (c.listView != null) {
            c.listView.setAdapter(c.adapter);
            if (c.checkedItem > -1) {
                c.listView.setItemChecked(c.checkedItem, true);
                c.listView.setSelection(c.checkedItem);
            }
            setView(c.listView);
        } else if (c.view != null) {
            setView(c.view);
        }
        super.onCreate(savedInstanceState);
        c.buttonPositive = getButton(BUTTON_POSITIVE);
        c.buttonNegative = getButton(BUTTON_NEGATIVE);
        c.buttonNeutral = getButton(BUTTON_NEUTRAL);
    }

    @Override
    public ListView getListView() {
        return alert.listView != null ? alert.listView : super.getListView();
    }
}
