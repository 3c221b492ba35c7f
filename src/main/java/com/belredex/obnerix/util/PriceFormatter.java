/*
 * Formats prices for display using the shared formatters in NumberFormats and the conversion rate
 * from the app settings. Integer and decimal cent amounts are multiplied by the rate before
 * formatting, while float prices are formatted as given; a zero amount shows a question mark
 * instead. getOwnershipPrice picks a cent price for an ownership condition from price data.
 * setLocale replaces the formatters and the symbol that the placeholders use.
 */
package com.belredex.obnerix.util;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.database.PriceChartingOwnership;

import pricing.PriceData;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public abstract class PriceFormatter {
    /**
     * Read once when the class loads; conversionRate is read from it on every call, so later rate
     * changes on that instance are seen.
     */
    public static final AppSettings settings = AppSettings.getInstance();
    /**
     * Starts as "$" and is replaced by setLocale; it is used only in the zero-price placeholders.
     */
    public static String currencySymbol = "$";

    // Converts a price in cents to the selected currency, rounded to whole units.
    public static String formatPrice(int cents) {
        if (cents != 0) {
            // Adding 50 before the integer division rounds half up for positive amounts: 1250
            // cents at rate 1.0 gives (1250 + 50) / 100 = 13. The product is truncated to int
            // before the 50 is added.
            int rounded = ((int) (cents * settings.conversionRate) + 50) / 100;
            // The shared formatter's fraction digits are set on every call because other methods
            // change the same instance.
            NumberFormats.currencyFormat.setMaximumFractionDigits(0);
            return NumberFormats.currencyFormat.format(rounded);
        }
        // Zero means no price, giving for example "$?".
        return currencySymbol + "?";
    }

    /**
     * Unlike formatPrice and formatDecimalPrice, the price here is not multiplied by the
     * conversion rate.
     */
    public static String formatFloatPrice(float price, boolean wholeUnits) {
        if (price != 0.0f) {
            if (wholeUnits) {
                NumberFormats.currencyFormat.setMaximumFractionDigits(0);
                // Rounded to the nearest whole unit, so 12.3 prints as "$12" and 12.5 as "$13".
                return NumberFormats.currencyFormat.format(Math.round(price));
            }
            NumberFormats.currencyFormat.setMaximumFractionDigits(2);
            return NumberFormats.currencyFormat.format(price);
        }
        return currencySymbol + "?";
    }

    public static String formatDecimalPrice(float price) {
        double amount = price;
        if (amount != 0.0d) {
            // For example, 1234 at rate 1.0 gives 1234 / 100 = 12.34. The result carries no
            // currency symbol.
            double value = ((float) (settings.conversionRate * amount)) / 100.0d;
            NumberFormats.numberFormat.setMaximumFractionDigits(2);
            return NumberFormats.numberFormat.format(value);
        }
        return "?";
    }

    public static int getOwnershipPrice(PriceChartingOwnership type, PriceData data) {
        // Null data yields 0, the same value as a missing price.
        if (data == null) {
            return 0;
        }
        // A null type throws NullPointerException here when data is non-null. Unknown has no case
        // and falls through to 0, as does any case whose price is not positive.
        switch (type) {
            case Sealed:
                if (data.newPrice > 0) {
                    return data.newPrice;
                }
                break;
            case Complete:
                if (data.completePrice > 0) {
                    return data.completePrice;
                }
                break;
            case Loose:
                if (data.loosePrice > 0) {
                    return data.loosePrice;
                }
                break;
            case Box:
                if (data.boxPrice > 0) {
                    return data.boxPrice;
                }
                break;
            case Manual:
                if (data.manualPrice > 0) {
                    return data.manualPrice;
                }
                break;
            case BoxAndManual:
                // Non-positive parts count as 0 before summing, so a manual price of -1 with a box
                // price of 500 gives 500, and two non-positive parts give 0.
                int manual = data.manualPrice;
                if (manual <= 0) {
                    manual = 0;
                }
                int boxValue = data.boxPrice;
                int box = boxValue > 0 ? boxValue : 0;
                if (manual + box > 0) {
                    return manual + box;
                }
                break;
            case GameAndManual:
                int manualPart = data.manualPrice;
                if (manualPart <= 0) {
                    manualPart = 0;
                }
                // Same clamping as BoxAndManual, adding the loose price to the manual price.
                int looseValue = data.loosePrice;
                int loose = looseValue > 0 ? looseValue : 0;
                if (manualPart + loose > 0) {
                    return manualPart + loose;
                }
                break;
            case GameAndBox:
                if (data.gameAndBoxPrice > 0) {
                    return data.gameAndBoxPrice;
                }
                break;
        }
        return 0;
    }

    public static void setLocale(Locale locale) {
        NumberFormat numberFormat = NumberFormats.numberFormat;
        try {
            NumberFormats.numberFormat = NumberFormat.getNumberInstance(locale);
            // The country code EU is handled by taking the default locale's currency format and
            // setting its currency to EUR.
            if (locale.getCountry().equals("EU")) {
                Currency currency = Currency.getInstance("EUR");
                NumberFormats.currencyFormat = NumberFormat.getCurrencyInstance();
                NumberFormats.currencyFormat.setCurrency(currency);
            } else {
                NumberFormats.currencyFormat = NumberFormat.getCurrencyInstance(locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The symbol is read from whichever currency format is now in place, so the "?"
            // placeholders follow the new currency; a failure here leaves the old symbol.
            currencySymbol = NumberFormats.currencyFormat.getCurrency().getSymbol();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
