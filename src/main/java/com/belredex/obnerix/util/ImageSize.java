/*
 * Image size choices ordered from thumbnails up to the original; isThumb is true for exactly the
 * three Thumb constants and false for the other four.
 */
package com.belredex.obnerix.util;

public enum ImageSize {
    Thumb,
    Thumb2,
    Thumb3,
    Medium,
    Large,
    XLarge,
    Original;

    public boolean isThumb() {
        switch (this) {
            case Thumb:
            case Thumb2:
            case Thumb3:
                return true;
            default:
                return false;
        }
    }
}
