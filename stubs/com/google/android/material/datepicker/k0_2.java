// Stand-in for material's date-picker UTC calendar helper (shrunk name datepicker.k0_2).
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class k0_2 {
    public static Calendar h() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
