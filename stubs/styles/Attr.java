// Stand-in for appcompat's R.attr (shrunk alias, not served here): the app's merged attribute ids.
package styles;

import com.belredex.obnerix.R;

public final class Attr {
    public static final int alertDialogStyle = R.attr.alertDialogStyle;
}
