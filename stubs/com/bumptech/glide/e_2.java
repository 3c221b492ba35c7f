// Stand-in for logging helpers merged under Glide's shrunk name e_2.
package com.bumptech.glide;

import android.util.Log;

public final class e_2 {
    public static void m(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static String getTag(String tag) {
        return "TransportRuntime." + tag;
    }
}
