/*
 * One accepted barcode value and the time, in milliseconds, when it was scanned.
 */
package com.belredex.obnerix.view;

public final class ScanEntry {

    public String barcode;
    public long scannedAtMillis;
}
