/*
 * Holds app-wide settings in a lazily created singleton backed by one private SharedPreferences
 * file. The constructor reads the boolean flags. getInstance() then loads the currency and
 * conversion rate and points PriceFormatter at that currency's locale. save() writes every field
 * back under the same keys the readers use. refreshConversionRate() looks up a new rate for the
 * chosen currency in the exchange_rates table of GameDatabase and saves all settings again.
 */
package com.belredex.obnerix;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.android.material.internal.h0_2;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.util.Country;
import com.belredex.obnerix.util.PriceFormatter;

import java.util.Locale;

import backup.BackupNotifier;

public final class AppSettings {
    public static Context context;
    /**
     * The static context must be set before any call here, including the constructor.
     */
    public static SharedPreferences prefs() {
        return context.getSharedPreferences("PREFS_OBNERIX_GLOBAL_APP_SETTINGS", Context.MODE_PRIVATE);
    }
    /**
     * Created on the first getInstance() call and reused after that; calling the constructor
     * directly does not set it.
     */
    public static AppSettings instance;
    public boolean useGoogleLibForBarcodes = true;
    public boolean devMode = false;
    /**
     * Stays USA until getInstance() loads a stored value; save() calls getValue() on it, so it
     * must not be null when saving.
     */
    public Country currency = Country.USA;
    public boolean hidePrices;
    /**
     * Always 1 when currency is USA; save() narrows it to float, so precision beyond float is lost
     * on a round trip.
     */
    public double conversionRate;
    public boolean nightMode;
    public boolean showMetascore;
    public boolean filterLeadingArticles;

    public static AppSettings getInstance() {
        if (instance == null) {
            // The constructor has already read the boolean flags at this point; only the currency,
            // the rate and the locale are loaded below.
            instance = new AppSettings();
            SharedPreferences prefs = prefs();
            try {
                instance.currency = Country.fromInt(prefs.getInt("globalAppSettingscountryToConvertCurrencyTo",
                        Country.USA.getValue()));
                // For USA any stored rate is ignored and 1 is used.
                if (instance.currency == Country.USA) {
                    instance.conversionRate = 1;
                } else {
                    // getFloat throws if the key holds a value that is not a float; the rate then
                    // falls back to 1 and the error is only logged.
                    try {
                        instance.conversionRate = prefs.getFloat("globalAppSettingscoversionRate", 1);
                    } catch (Exception ex) {
                        instance.conversionRate = 1;
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                // Any failure while reading the currency resets both the currency and the rate to
                // the USA defaults.
                instance.currency = Country.USA;
                instance.conversionRate = 1;
                ex.printStackTrace();
            }
            // An int with no matching Country leaves currency null after fromInt; that case is
            // treated as USA with rate 1.
            if (instance.currency == null) {
                instance.currency = Country.USA;
                instance.conversionRate = 1;
            }
            // A failure while setting the locale is only logged, and the instance is still
            // returned.
            try {
                PriceFormatter.setLocale(BackupNotifier.getCurrencyLocale(instance.currency));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return instance;
    }
    /**
     * apply() commits in the background, so the values may not yet be on disk when this returns.
     */
    public static void save(AppSettings settings){

        SharedPreferences.Editor editor = prefs().edit();
        editor.putInt("globalAppSettingscountryToConvertCurrencyTo", settings.currency.getValue());
        editor.putBoolean("globalAppSettingshidePrices", settings.hidePrices);
        editor.putFloat("globalAppSettingscoversionRate", (float) settings.conversionRate);
        editor.putBoolean("globalAppSettingsnightModeSetting", settings.nightMode);
        editor.putBoolean("globalAppSettingsshowMetascore", settings.showMetascore);
        editor.putBoolean("globalAppSettingsfilterLeadingArticles2", settings.filterLeadingArticles);
        editor.putBoolean("globalAppSettingsdevModeSetting1", settings.devMode);
        editor.putBoolean("globalAppSettingsuseGoogleLibForBarcodesSetting", settings.useGoogleLibForBarcodes);
        editor.apply();
    }
    public AppSettings() {
        SharedPreferences prefs = prefs();
        // Because contains() is paired with a getBoolean of the same default, a missing key simply
        // yields that default: hidePrices false, nightMode true, showMetascore true,
        // filterLeadingArticles true, useGoogleLibForBarcodes false, devMode false.
        hidePrices = prefs.contains("globalAppSettingshidePrices") ? prefs.getBoolean("globalAppSettingshidePrices", false) : false;
        // getInstance() overwrites this with the stored rate or with 1.
        conversionRate = 1;

        SharedPreferences prefs1 = prefs();
        nightMode = prefs1.contains("globalAppSettingsnightModeSetting") ? prefs1.getBoolean("globalAppSettingsnightModeSetting", true) : true;

        SharedPreferences prefs2 = prefs();
        showMetascore = prefs2.contains("globalAppSettingsshowMetascore") ? prefs2.getBoolean("globalAppSettingsshowMetascore", true) : true;

        SharedPreferences prefs3 = prefs();
        filterLeadingArticles = prefs3.contains("globalAppSettingsfilterLeadingArticles2") ? prefs3.getBoolean("globalAppSettingsfilterLeadingArticles2", true) : true;

        SharedPreferences prefs4 = prefs();
        // This overwrites the field initializer of true, so a missing key ends up false.
        useGoogleLibForBarcodes = prefs4.contains("globalAppSettingsuseGoogleLibForBarcodesSetting") ? prefs4.getBoolean("globalAppSettingsuseGoogleLibForBarcodesSetting", false) : false;

        SharedPreferences prefs5 = prefs();
        devMode = prefs5.contains("globalAppSettingsdevModeSetting1") ? prefs5.getBoolean("globalAppSettingsdevModeSetting1", false) : false;

    }
    /**
     * Sets the price locale for the current currency, then stores a fresh rate and persists all
     * settings through save().
     */
    public final void refreshConversionRate() {
        Country currency = this.currency;
        PriceFormatter.setLocale(BackupNotifier.getCurrencyLocale(currency));
        // USA needs no lookup: rate 1 is saved directly.
        switch (currency) {
            case USA:
                conversionRate = 1;
                AppSettings.save(AppSettings.this);
                break;
            default:
                float rate = 1;
                switch (currency) {
                    case USA:
                        break;
                    default:
                        // A Country not listed in the switch below keeps USD.
                        String neededCurrency = "USD";

                        // Maps the Country to its ISO 4217 code; for example, Japan gives JPY.
                        switch (currency) {
                            case Canada:
                                neededCurrency = "CAD";
                                break;
                            case Mexico:
                                neededCurrency = "MXN";
                                break;
                            case USA:
                                neededCurrency = "USD";
                                break;
                            case Euro:
                                neededCurrency = "EUR";
                                break;
                            case BritishPound:
                                neededCurrency = "GBP";
                                break;
                            case Australia:
                                neededCurrency = "AUD";
                                break;
                            case Brazil:
                                neededCurrency = "BRL";
                                break;
                            case SouthAfrica:
                                neededCurrency = "ZAR";
                                break;
                            case Chile:
                                neededCurrency = "CLP";
                                break;
                            case IndianRupee:
                                neededCurrency = "INR";
                                break;
                            case Japan:
                                neededCurrency = "JPY";
                                break;
                            case NewZealand:
                                neededCurrency = "NZD";
                                break;
                            case Sweden:
                                neededCurrency = "SEK";
                                break;
                            case Czech:
                                neededCurrency = "CZK";
                                break;
                            case Poland:
                                neededCurrency = "PLN";
                                break;
                        }
                        // For Euro the query becomes SELECT rate FROM exchange_rates WHERE
                        // currency = 'EUR'; Locale.US keeps the formatting independent of the
                        // device locale.
                        Cursor cursor = GameDatabase.getInstance()
                                .rawQuery(String.format(Locale.US,"SELECT rate FROM exchange_rates " +
                                        "WHERE currency = '%s'", neededCurrency));
                        // With a null cursor the rate stays 1, so the saved rate means no
                        // conversion.
                        if(cursor != null){
                            // Reads column index 0, the selected rate, from the cursor's current
                            // row.
                            rate = cursor.getFloat(0);
                            h0_2.closeCursor(cursor);
                        }
                        break;
                }
                // Saving here persists the new rate together with every other field.
                conversionRate = rate;
                AppSettings.save(AppSettings.this);

                break;

        }



    }
}
