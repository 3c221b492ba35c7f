// Stand-in for core's locale-list helper (shrunk name, not served here): the first locale of a list.
package androidx.appcompat.app;

import android.os.LocaleList;

import java.util.Locale;

public final class c0_2 {
    public static Locale n(LocaleList locales) {
        return locales.get(0);
    }
}
