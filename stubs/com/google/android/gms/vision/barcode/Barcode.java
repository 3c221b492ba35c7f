// Stand-in for play-services vision Barcode: format code and the decoded value.
package com.google.android.gms.vision.barcode;

public class Barcode {
  public static final int EAN_13 = 32;
  public static final int EAN_8 = 64;
  public static final int UPC_A = 512;
  public static final int UPC_E = 1024;

  public int format;
  public String rawValue;
  public String displayValue;
}
