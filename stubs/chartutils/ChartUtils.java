// Stand-in for MPAndroidChart's Utils: dp to pixels and value label formatting.
package chartutils;

import android.content.res.Resources;

import chart.AxisLabelFormatter;
import chart.ValueLabelFormatter;
import formatting.ValueFormatter;

public final class ChartUtils {
    private ChartUtils() {}

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Formats a value with whichever formatter role the object has; none gives one decimal. */
    public static String format(Object formatter, float value) {
        if (formatter instanceof AxisLabelFormatter) return ((AxisLabelFormatter) formatter).toIntString(value);
        if (formatter instanceof ValueLabelFormatter) return ((ValueLabelFormatter) formatter).formatValue(value);
        if (formatter instanceof ValueFormatter) return ((ValueFormatter) formatter).b(value);
        if (value == (int) value) return Integer.toString((int) value);
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
