/*
 * Static helpers used across the program: a linear remap, string building through StringBuilder, a
 * service iterator fixed to one Android main-dispatcher factory, and guards that throw
 * ClassCastException for any non-null argument. None of them keeps state, so they can be called in
 * any order from any thread.
 */
package androidx.activity;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.clearcut.l0_2;
import com.google.android.gms.internal.measurement.m5_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import yb.z_2;

public abstract class d_2 {
    public static float lerp(float value, float start, float factor, float offset) {
        // Shifts value by start, scales it by factor and adds offset. For example, value 5, start
        // 2, factor 3 and offset 1 give (5-2)*3+1 = 10.
        return ((value - start) * factor) + offset;
    }

    public static Object getFromList(w_2 entry, int count, ArrayList list, int index) {
        // z_2.s0 receives the entry's name, count and list before the read. list.get throws
        // IndexOutOfBoundsException for an index outside 0 to size-1.
        z_2.s0(entry.name(), count, list);
        return list.get(index);
    }

    public static String concat(int capacity, String str, int value) {
        // capacity only sizes the builder's starting buffer, which grows if needed. The result is
        // str followed by the decimal value, so "id=" and 7 give "id=7".
        return new StringBuilder(capacity).append(str).append(value).toString();
    }

    public static String concat(String str, int value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String concat(String str, int value, String str2) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    public static String concat(String str, int value, String str2, int value2) {
        return new StringBuilder(str).append(value).append(str2).append(value2).toString();
    }

    public static String concat(String str, Fragment fragment, String str2) {
        // The fragment goes through StringBuilder.append(Object), which uses its toString(), or
        // "null" when it is null.
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    /**
     * Appends to the caller's builder and returns its whole text, so the builder still holds the
     * added characters afterwards.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String str) {
        builder.append(value);
        builder.append(str);
        return builder.toString();
    }

    /**
     * Like appendIntAndString, this changes the caller's builder and returns everything it holds,
     * not just the two added strings.
     */
    public static String appendStrings(StringBuilder builder, String str, String str2) {
        builder.append(str);
        builder.append(str2);
        return builder.toString();
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newStringBuilder(String str, int value, String str2) {
        return new StringBuilder(str).append(value).append(str2);
    }

    public static StringBuilder newStringBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * The iterator always yields exactly one AndroidDispatcherFactory. Any Throwable raised while
     * building it is rethrown as a ServiceConfigurationError, with the original kept as the cause.
     */
    public static Iterator createServiceIterator() {
        try {
            return Arrays.asList(new kotlinx.coroutines.internal.MainDispatcherFactory[]{new zb.AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void noOp() {
    }

    public static void checkNullCast(l0_2 value) {
        // Returns only for null and throws for any other value. The overloads below follow the
        // same rule for their own argument types.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void checkNullCast(m5_2 value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void recordTimerElapsed(Timer timer, b8.d_2 metric, b8.d_2 other) {
        // The timer's elapsed duration in microseconds is passed to metric.n before other is
        // handed to d8.g_2.c.
        metric.n(timer.getDurationMicros());
        d8.g_2.c(other);
    }

    public static void checkNullCast(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void checkNullCast(z2.h_2 value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void checkNullCast(z3.a_2 value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static String concat2(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    public static void throwClassCast(Object obj) {
        // Throws every time, whatever obj is, null included.
        throw new ClassCastException();
    }
}
