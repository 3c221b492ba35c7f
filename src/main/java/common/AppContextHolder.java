/*
 * Holds a process-wide lock object and a single shared instance, and turns colour resources into
 * ColorStateLists resolved against the context's theme.
 */
package common;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Shared lock and colour-state lookup used by the list cells and report screens.
 */
public final class AppContextHolder {
    public static final Object lock = new Object();
    public static final AppContextHolder instance = new AppContextHolder();

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        // Passing the theme lets colour resources that refer to theme attributes resolve to the
        // current theme's values.
        return context.getResources().getColorStateList(colorRes, context.getTheme());
    }
}
