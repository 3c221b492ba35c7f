/*
 * Two filter kinds with integer codes: Gaussian gives 1, and Canny takes the default branch and
 * gives 0.
 */
package com.belredex.obnerix.util;

public enum FilterType {
    Canny,
    Gaussian;

    public int toNativeMethod() {
        switch (this) {
            case Gaussian:
                return 1;
            default:
                return 0;
        }
    }
}
