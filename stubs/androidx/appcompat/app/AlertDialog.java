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
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AlertController c = alert;
        if (c.C != null) {
            setCustomTitle(c.C);
        } else if (c.e != null) {
            setTitle(c.e);
        }
        if (c.y != null) {
            setIcon(c.y);
        } else if (c.x != 0) {
            setIcon(c.x);
        }
        if (c.f != null) {
            setMessage(c.f);
        }
        if (c.l != null) {
            setButton(BUTTON_POSITIVE, c.l, c.m);
        }
        if (c.p != null) {
            setButton(BUTTON_NEGATIVE, c.p, c.q);
        }
        if (c.t != null) {
            setButton(BUTTON_NEUTRAL, c.t, c.u);
        }
        if (c.g != null) {
            c.g.setAdapter(c.D);
            if (c.E > -1) {
                c.g.setItemChecked(c.E, true);
                c.g.setSelection(c.E);
            }
            setView(c.g);
        } else if (c.h != null) {
            setView(c.h);
        }
        super.onCreate(savedInstanceState);
        c.k = getButton(BUTTON_POSITIVE);
        c.o = getButton(BUTTON_NEGATIVE);
        c.s = getButton(BUTTON_NEUTRAL);
    }

    @Override
    public ListView getListView() {
        return alert.g != null ? alert.g : super.getListView();
    }
}
