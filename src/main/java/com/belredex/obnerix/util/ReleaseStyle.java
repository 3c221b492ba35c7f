/*
 * Wraps two fixed colour lists in Palette, which picks a background colour by index and a readable
 * text colour for it.
 */
package com.belredex.obnerix.util;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * Colour sets: palette for tags (ten colours, picked by index) and colors for the
 * release-type badges (by release type id). Text is white or black, whichever reads on the
 * background.
 */
public final class ReleaseStyle {

    public static final class Palette {
        public final List<Integer> colors;

        public Palette(Integer... colors) {
            this.colors = Arrays.asList(colors);
        }

        public int backgroundColor(int index) {
            // Negative indexes clamp to the first colour and larger ones wrap around; for example,
            // index 12 in the ten-colour palette gives the third colour.
            return colors.get(Math.max(0, index) % colors.size());
        }

        public int textColor(int index) {
            int c = backgroundColor(index);
            double luminance = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
            // Weighted brightness on a 0 to 255 scale: 0xFFFDD835 scores about 208, so its text is
            // black, and 0xFFE53935 scores about 108, so its text is white.
            return luminance > 160 ? Color.BLACK : Color.WHITE;
        }
    }

    public static final Palette palette = new Palette(
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF3949AB, 0xFF1E88E5,
            0xFF00897B, 0xFF43A047, 0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41);

    public static final Palette colors = new Palette(
            0xFF757575, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFFE53935, 0xFF00897B);
}
