/*
 * Turns a chart X-axis value back into a date label by adding the value times 86400 to baseTime
 * and formatting the result with the activity's locale-aware short date format.
 */
package androidx.recyclerview.widget;

import android.app.Activity;
import android.text.format.DateFormat;

import java.util.Date;

import formatting.ValueFormatter;

/**
 * Price-history X-axis labels: a value is (ms - baseTime) / 86400, so it turns back into the
 * record's date, shown in the user's short date format.
 */
public final class PriceDateAxisFormatter implements ValueFormatter {
    public final Activity activity;
    public final long baseTime;

    public PriceDateAxisFormatter(Activity activity, long baseTime) {
        this.activity = activity;
        this.baseTime = baseTime;
    }

    @Override
    public String b(float value) {
        // The cast to long drops any fraction before the multiply, so a value of 2.9 becomes 2 and
        // gives baseTime + 172800.
        return DateFormat.getDateFormat(activity).format(new Date(baseTime + (long) value * 86400L));
    }
}
