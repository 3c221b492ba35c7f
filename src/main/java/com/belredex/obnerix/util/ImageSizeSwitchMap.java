/*
 * Filled once when the class loads and read by ordinal afterwards.
 */
package com.belredex.obnerix.util;

// Ordinal lookup table used by switches over ImageSize.
public abstract class ImageSizeSwitchMap {
    /**
     * Thumb, Thumb2 and Thumb3 map to 1, 2 and 3; the other four sizes keep the default 0.
     */
    public static final int[] $SwitchMap$com$belredex$obnerix$util$ImageSize = new int[ImageSize.values().length];

    static {
        // Each store has its own try, so a constant missing at run time leaves only its own slot
        // at 0.
        try {
            $SwitchMap$com$belredex$obnerix$util$ImageSize[ImageSize.Thumb.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$util$ImageSize[ImageSize.Thumb2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$util$ImageSize[ImageSize.Thumb3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
