// Stand-in for material's string resource ids used by the date-picker input check.
package material;

/**
 * All three ids share one platform string here, unlike material's separate messages.
 */
public final class StringRes {
    public static final int mtrl_picker_invalid_format = android.R.string.unknownName;
    public static final int mtrl_picker_invalid_format_use = android.R.string.unknownName;
    public static final int mtrl_picker_invalid_format_example = android.R.string.unknownName;
}
