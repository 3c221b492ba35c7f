/*
 * A multi-role object whose int q and Object r mean different things depending on the constructor
 * used. Each method casts r to the type it needs, so it must only be called on an instance built
 * for that role; otherwise the cast throws ClassCastException. As an AlertDialog builder, r holds
 * AlertParams and q the theme id; f fills the params and d turns them into a dialog. As a number
 * formatter, g builds a DecimalFormat and b applies it. Other roles are a bottom-sheet state
 * command (perform), a bitmap-to-bytes transcoder (transcode) and a Spec source (a).
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import actions.AccessibilityViewCommand;
import bytes.BytesResource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import config.ConfigItem;
import format.Format;
import formatting.ValueFormatter;
import modes.Mode;
import modes.Spec;
import options.Options;
import resource.Resource;
import specs.SpecProvider;
import transform.ResourceTranscoder;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

// q and r carry a different meaning depending on the constructor used.
public class l_2 implements ValueFormatter, AccessibilityViewCommand, SpecProvider, ResourceTranscoder {
    public Object r;
    public int q;

    /**
     * r takes the value and q takes the type.
     */
    public l_2(Object value, int type) {
        this.initFields(value, type);
    }

    /**
     * Same result as the constructor above, with the arguments in the other order.
     */
    public l_2(int type, Object value) {
        this.q = type;
        this.r = value;
    }

    public l_2(int type, int value) {
        // initDefaults chooses the contents of r and q from type alone.
        this.initDefaults(type, value);
    }

    public l_2(int value) {
        // q becomes the count of decimal places and r the matching DecimalFormat.
        this.g(value);
    }

    public l_2(int type, ConfigItem first) {
        this.q = type;
        // The single item is wrapped in a one-element array, so r always holds a ConfigItem array
        // here.
        this.r = new ConfigItem[]{first};
    }

    public l_2(ConfigItem first, ConfigItem second) {
        // A pair of items always gets q set to 62.
        this.q = 62;
        this.r = new ConfigItem[]{first, second};
    }

    public l_2(Context context) {
        // Theme id 0 lets resolveDialogTheme choose the theme for the wrapped context, and q stays
        // 0.
        this(context, AlertDialog.resolveDialogTheme(context, 0));
    }

    /**
     * q keeps the id as passed, and d() hands it to AlertDialog's constructor; only the wrapped context
     * uses the AlertDialog.resolveDialogTheme result.
     */
    public l_2(Context context, int themeResId) {
        this.r = new AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, themeResId)));
        this.q = themeResId;
    }

    public l_2(GLTextureView glTextureView) {
        // The view is kept in r, and q is fixed at 12440.
        this.r = glTextureView;
        this.q = 12440;
    }

    public static l_2 c() {
        // Type 5 sets r to Mode.DEFAULT and leaves q at 0, so a() on this object returns Spec(0,
        // Mode.DEFAULT).
        return new l_2(5, 0);
    }

    public final Spec a() {
        // Requires r to be a Mode, as set by the type 5 path.
        return new Spec(this.q, (Mode) this.r);
    }

    @Override
    public final String b(float value) {
        // Requires r to come from g. For example, after g(2), formatting 1234.5f gives "1,234.50"
        // in an English locale.
        return ((DecimalFormat) this.r).format(value);
    }

    public AlertDialog d() {
        ListAdapter adapter;
        // Copies the AlertParams into a new AlertDialog, built with the themed context and theme
        // id q. Only values set before this call are used.
        AlertDialog alertDialog = new AlertDialog(((AlertParams) this.r).context, this.q);
        AlertParams alertParams = (AlertParams) this.r;
        AlertController alertController = alertDialog.alert;
        View customTitle = alertParams.customTitleView;
        // A custom title view replaces the title and the icon, so neither of those is applied when
        // it is set.
        if (customTitle != null) {
            alertController.customTitleView = customTitle;
        } else {
            CharSequence title = alertParams.title;
            if (title != null) {
                alertController.title = title;
                TextView titleView = alertController.titleView;
                if (titleView != null) {
                    // The controller keeps the value; the view is updated now only if it already
                    // exists.
                    titleView.setText(title);
                }
            }
            Drawable icon = alertParams.icon;
            if (icon != null) {
                // Setting a drawable clears iconId. If params also carry a nonzero iconId, the
                // block below replaces the drawable, so the resource id wins.
                alertController.icon = icon;
                alertController.iconId = 0;
                ImageView iconView = alertController.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    alertController.iconView.setImageDrawable(icon);
                }
            }
            int iconId = alertParams.iconId;
            if (iconId != 0) {
                alertController.icon = null;
                alertController.iconId = iconId;
                ImageView iconView = alertController.iconView;
                if (iconView != null) {
                    if (iconId != 0) {
                        iconView.setVisibility(View.VISIBLE);
                        alertController.iconView.setImageResource(alertController.iconId);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
            }
        }
        CharSequence message = alertParams.message;
        if (message != null) {
            alertController.message = message;
            TextView messageView = alertController.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = alertParams.positiveButtonText;
        if (positiveText != null) {
            // -1, -2 and -3 are DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL; a button is added only when its text is non-null.
            alertController.setButton(-1, positiveText, alertParams.positiveButtonListener);
        }
        CharSequence negativeText = alertParams.negativeButtonText;
        if (negativeText != null) {
            alertController.setButton(-2, negativeText, alertParams.negativeButtonListener);
        }
        CharSequence neutralText = alertParams.neutralButtonText;
        if (neutralText != null) {
            alertController.setButton(-3, neutralText, alertParams.neutralButtonListener);
        }
        // A multi-choice list (isMultiChoice) uses e_2 with the multi-choice layout. Otherwise a
        // caller adapter takes precedence over a j_2 built from items with the single-choice or
        // plain layout.
        if (alertParams.items != null || alertParams.adapter != null) {
            LayoutInflater layoutInflater = alertParams.inflater;
            int layoutId = alertController.listLayout;
            // The list view is inflated without a parent, and the cast requires the root of
            // listLayout to be an AlertController$RecycleListView.
            AlertController$RecycleListView listView = (AlertController$RecycleListView) layoutInflater.inflate(layoutId, null);
            if (alertParams.isMultiChoice) {
                adapter = new e_2(alertParams, alertParams.context, alertController.multiChoiceItemLayout, alertParams.items, listView);
            } else {
                if (alertParams.isSingleChoice) {
                    layoutId = alertController.singleChoiceItemLayout;
                } else {
                    layoutId = alertController.listItemLayout;
                }
                adapter = alertParams.adapter;
                if (adapter == null) {
                    // This uses j_2's text constructor, so rows are in mode 0 and bound through
                    // text1.
                    adapter = new j_2(alertParams.context, layoutId, alertParams.items);
                }
            }
            alertController.adapter = adapter;
            // The checked position is copied whatever the choice mode.
            alertController.checkedItem = alertParams.checkedItem;
            // onClickListener takes precedence over onCheckboxClickListener, so at most one
            // listener is set.
            if (alertParams.onClickListener != null) {
                listView.setOnItemClickListener(new f_2(alertParams, 0, alertController));
            } else if (alertParams.onCheckboxClickListener != null) {
                listView.setOnItemClickListener(new g_2(alertParams, listView, alertController));
            }
            // isSingleChoice is checked first, so if both flags are set the list is single choice
            // (1), not multiple (2).
            if (alertParams.isSingleChoice) {
                // 1 and 2 are ListView's single and multiple choice modes. With neither flag set,
                // the list keeps its default mode.
                listView.setChoiceMode(1);
            } else if (alertParams.isMultiChoice) {
                listView.setChoiceMode(2);
            }
            alertController.listView = listView;
        }
        View contentView = alertParams.view;
        if (contentView != null) {
            // A custom content view clears any layout resource id and spacing flag set on the
            // controller.
            alertController.view = contentView;
            alertController.viewLayoutResId = 0;
            alertController.viewSpacingSpecified = false;
        }
        alertParams.getClass();
        // Cancelable and cancel-on-touch-outside are always on, and the cancel listener is always
        // cleared, whatever the params hold. The dismiss listener is copied even when it is null.
        alertDialog.setCancelable(true);
        alertParams.getClass();
        alertDialog.setCanceledOnTouchOutside(true);
        alertParams.getClass();
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(alertParams.onDismissListener);
        DialogInterface.OnKeyListener onKeyListener = alertParams.onKeyListener;
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        return alertDialog;
    }

    public final Context e() {
        // Returns the themed context wrapped by the AlertParams, not the context passed to the
        // constructor.
        return ((AlertParams) this.r).context;
    }

    /**
     * Only stores the title and returns this so calls can be chained; the dialog sees it when d
     * runs.
     */
    public l_2 f(CharSequence title) {
        ((AlertParams) this.r).title = title;
        return this;
    }

    private void initFields(Object value, int type) {
        this.r = value;
        this.q = type;
    }

    private void initDefaults(int type, int value) {
        // Type 5 sets r to Mode.DEFAULT and leaves q at its default 0. Type 8 sets q to 0 and r to
        // Format.NUMERIC. Any other type gives JPEG at quality 100.
        if (type == 5) {
            this.r = Mode.DEFAULT;
        } else if (type != 8) {
            this.initFields(Bitmap.CompressFormat.JPEG, 100);
        } else {
            this.q = 0;
            this.r = Format.NUMERIC;
        }
    }

    // Builds a grouped number format with the given count of decimal places.
    public final void g(int value) {
        // For value 2 the loop appends ".", "0", "0", giving the pattern "###,###,###,##0.00". A
        // value of 0 or less adds no fraction part.
        this.q = value;
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < value) {
            if (i == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
            i++;
        }
        this.r = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }

    @Override
    public final boolean perform(View view) {
        ((BottomSheetBehavior) this.r).setState(this.q);
        return true;
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        // Compresses with format r at quality q, which defaults to JPEG at 100. The input resource
        // is recycled afterwards, so the caller must not use it again.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.r, this.q, stream);
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
