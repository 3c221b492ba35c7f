/*
 * Builds two lookup tables when the class loads, from enum ordinals to case numbers: one for
 * OpenCVUtil.RotateFlagEnum and one for FilterType.
 */
package com.belredex.obnerix.util;

// Ordinal lookup tables used by switches over rotation flags and filter types.
public abstract class RotateSwitchMap {
    /**
     * RFE_CW, RFE_CCW and RFE_180 map to 1, 2 and 3; any other rotation constant keeps 0.
     */
    public static final int[] $SwitchMap$com$belredex$obnerix$util$OpenCVUtil$RotateFlagEnum = new int[OpenCVUtil.RotateFlagEnum.values().length];
    public static final int[] $SwitchMap$com$belredex$obnerix$util$FilterType;

    static {
        try {
            $SwitchMap$com$belredex$obnerix$util$OpenCVUtil$RotateFlagEnum[OpenCVUtil.RotateFlagEnum.RFE_CW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$util$OpenCVUtil$RotateFlagEnum[OpenCVUtil.RotateFlagEnum.RFE_CCW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$util$OpenCVUtil$RotateFlagEnum[OpenCVUtil.RotateFlagEnum.RFE_180.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Assigned once here, after the rotation table is filled. Canny maps to 1 and Gaussian to
        // 2, which differ from the 0 and 1 returned by FilterType.toNativeMethod.
        $SwitchMap$com$belredex$obnerix$util$FilterType = new int[FilterType.values().length];

        try {
            $SwitchMap$com$belredex$obnerix$util$FilterType[FilterType.Canny.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$util$FilterType[FilterType.Gaussian.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
