// Stand-in for material's internal ViewUtils (not served here): dp to pixel conversion.
package com.google.android.material.internal;

import android.content.Context;

public final class ViewUtils {
    private ViewUtils() {}

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
