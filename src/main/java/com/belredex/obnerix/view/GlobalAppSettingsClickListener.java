/*
 * Click handler for the global settings screen, where kind chooses which checkbox was tapped and
 * copies its checked state into the shared appSettings object on the settings view. Some branches
 * also broadcast a change, recreate the screen or log an analytics event. Kind 1 instead counts
 * taps to unlock developer options.
 */
package com.belredex.obnerix.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belredex.obnerix.AppSettings;

import helpers.AppVersionHelper;

public final class GlobalAppSettingsClickListener
implements View.OnClickListener {
    /**
     * Values 0 to 5 map to specific boxes; 6 or higher, and negatives, reach the default branch
     * for leading articles.
     */
    public final int kind;
    public final GlobalAppSettingsView settingsView;

    public GlobalAppSettingsClickListener(GlobalAppSettingsView settingsView, int kind) {
        this.kind = kind;
        this.settingsView = settingsView;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        GlobalAppSettingsView settingsView = this.settingsView;
        switch (kind) {
            case 0:
                settingsView.appSettings.hidePrices = settingsView.hidePricesBox.isChecked();
                AppVersionHelper.sendBroadcast(settingsView, new Intent("CURRENCY_CHANGED_MESSAGE"));
                return;
            case 1: {
                // Developer options show up after 20 taps
                int tapCount = ++settingsView.devTapCount;
                settingsView.devOptions.setVisibility(tapCount < 20 ? View.GONE : View.VISIBLE);
                if (settingsView.devTapCount >= 20) {
                    settingsView.devModeBox.setChecked(true);
                    settingsView.appSettings.devMode = true;
                }
                return;
            }
            case 2:
                settingsView.appSettings.devMode = settingsView.devModeBox.isChecked();
                settingsView.devOptions.setVisibility(!settingsView.devModeBox.isChecked() ? View.GONE : View.VISIBLE);
                return;
            case 3:
                settingsView.appSettings.useGoogleLibForBarcodes = settingsView.barcodeBox.isChecked();
                return;
            case 4: {
                settingsView.appSettings.nightMode = settingsView.nightModeBox.isChecked();
                boolean checked = settingsView.nightModeBox.isChecked();
                // Only this branch writes SharedPreferences itself; apply() saves asynchronously.
                SharedPreferences.Editor editor = AppSettings.prefs().edit();
                editor.putBoolean("globalAppSettingsnightModeSetting", checked);
                editor.apply();
                // In AppCompatDelegate, 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO.
                AppCompatDelegate.setDefaultNightMode(settingsView.nightModeBox.isChecked() ? 2 : 1);
                AppVersionHelper.sendBroadcast(settingsView, new Intent("DAY_NIGHT_MODE_CHANGED_MESSAGE"));
                // recreate() does not end this method, so the analytics event below is still
                // logged.
                settingsView.recreate();
                Bundle bundle = new Bundle();
                bundle.putString("Setting_Type", "Night Mode");
                bundle.putBoolean("Night_Mode", settingsView.nightModeBox.isChecked());
                FirebaseAnalytics.getInstance(settingsView).logEvent("Settings_Change", bundle);
                return;
            }
            case 5: {
                settingsView.appSettings.showMetascore = settingsView.metascoreBox.isChecked();
                AppVersionHelper.notifySettingsChanged(settingsView);
                Bundle bundle = new Bundle();
                bundle.putString("Setting_Type", "Show Metascore");
                bundle.putBoolean("Show_Metascore", settingsView.metascoreBox.isChecked());
                FirebaseAnalytics.getInstance(settingsView).logEvent("Settings_Change", bundle);
                return;
            }
            default:
                settingsView.appSettings.filterLeadingArticles = settingsView.articlesBox.isChecked();
                return;
        }
    }
}
