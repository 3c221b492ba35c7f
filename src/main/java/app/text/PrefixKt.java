/*
 * Returns the first n characters of a string, capping n at the string's length and rejecting
 * negative counts.
 */
package app.text;

import com.google.android.material.internal.h0_2;

public abstract class PrefixKt extends TextFacade {
    public static String takePrefix(String text, int n) {
        h0_2.checkNotNullParameter("<this>", text);
        if (!(n >= 0)) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        } else {
            int length = text.length();
            int endIndex = n;
            // Example: takePrefix("abc", 5) caps endIndex at 3 and returns "abc".
            if (endIndex > length) endIndex = length;
            return text.substring(0, endIndex);
        }
    }
}
