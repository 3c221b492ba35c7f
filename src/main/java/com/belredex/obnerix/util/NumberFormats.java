/*
 * Two shared formatters that start in US English; PriceFormatter.setLocale replaces them, and each
 * formatting call resets their fraction digits.
 */
package com.belredex.obnerix.util;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class NumberFormats {
    public static NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("en", "US"));
    public static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US"));
}
