// Stand-in for appcompat's R.styleable (shrunk alias, not served here): the app's merged AlertDialog styleable.
package styles;

import com.belredex.obnerix.R;

public final class Styleable {
    public static final int[] AlertDialog = R.styleable.AlertDialog;
    public static final int AlertDialog_android_layout = R.styleable.AlertDialog_android_layout;
    public static final int AlertDialog_buttonIconDimen = R.styleable.AlertDialog_buttonIconDimen;
    public static final int AlertDialog_buttonPanelSideLayout = R.styleable.AlertDialog_buttonPanelSideLayout;
    public static final int AlertDialog_listItemLayout = R.styleable.AlertDialog_listItemLayout;
    public static final int AlertDialog_listLayout = R.styleable.AlertDialog_listLayout;
    public static final int AlertDialog_multiChoiceItemLayout = R.styleable.AlertDialog_multiChoiceItemLayout;
    public static final int AlertDialog_showTitle = R.styleable.AlertDialog_showTitle;
    public static final int AlertDialog_singleChoiceItemLayout = R.styleable.AlertDialog_singleChoiceItemLayout;
}
