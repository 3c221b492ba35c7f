/*
 * Positive-button handler of the language confirmation dialog. It saves the chosen locale code and
 * display name to default SharedPreferences and makes the matching Locale the JVM default. It then
 * applies that locale to the activity's resources and recreates the settings screen so text
 * reloads in that language.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.material.internal.w_2;

import backup.BackupNotifier;
import a7.LanguageOption;

import java.util.Locale;

public final class LocaleSelectionListener
implements DialogInterface.OnClickListener {
    public final GlobalAppSettingsView settingsView;
    public final w_2 picker;
    /**
     * Row index from the language list dialog, used to pick the LanguageOption.
     */
    public final int index;
    public final String displayName;

    public LocaleSelectionListener(GlobalAppSettingsView settingsView, w_2 picker, int index, String displayName) {
        this.settingsView = settingsView;
        this.picker = picker;
        this.index = index;
        this.displayName = displayName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GlobalAppSettingsView globalAppSettingsView = this.settingsView;
        // picker.r must be a LanguageOption array indexed like the dialog's rows.
        String code = ((LanguageOption[])this.picker.r)[this.index].code;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(globalAppSettingsView).edit();
        editor.putString("STORED_LOCALE_KEY_1", code == null ? "" : code);
        editor.putString("STORED_DISPLAY_LOCALE_KEY_1", this.displayName);
        editor.apply();
        Locale locale;
        // "system" follows the device locale instead of a fixed code, as does a null code, which
        // is stored as the empty string that the screens read as the device locale.
        if (code == null || code.equals("system")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the configuration holds a locale list, whose first entry is the
                // user's preferred locale; older releases expose one locale field.
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                locale = Resources.getSystem().getConfiguration().locale;
            }
        } else {
            // The code goes in as the language argument, so a value such as "fr" gives a locale
            // with no country.
            locale = new Locale(code);
        }
        Locale.setDefault(locale);
        Context context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This is the activity's own configuration object, edited in place before a
            // configuration context is built from it.
            Configuration configuration = globalAppSettingsView.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            context = globalAppSettingsView.createConfigurationContext(configuration);
        } else {
            Resources resources = globalAppSettingsView.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            // Before API 24 the resources are updated directly and the activity itself serves as
            // the context.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            context = globalAppSettingsView;
        }
        // The static appContext receives the localized context on both paths before recreate
        // reloads the screen.
        BackupNotifier.appContext = context;
        globalAppSettingsView.recreate();
    }
}
