package com.belredex.obnerix.view;

/**
 * A scan screen the platform picker reports to.
 */
public interface ScanViewHost {
}
