/*
 * Gives every screen two shared behaviours. attachBaseContext, which Android runs before onCreate,
 * swaps in a context configured for the stored language code, so resources load in that language
 * from the first inflation. onCreate and onDestroy add the screen to GEApplication.activityRefs
 * and remove it again.
 */
package com.belredex.obnerix.wrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.obnerix.GEApplication;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Base of every screen: applies the language chosen in the settings and registers itself in
 * GEApplication.activityRefs while it exists.
 */
public class GEAppCompatActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String code = prefs.getString("STORED_LOCALE_KEY_1", "system");
        // An empty value, "system", and the default used when nothing is stored all leave the
        // device configuration untouched.
        if (code.isEmpty() || code.equals("system")) {
            super.attachBaseContext(base);
            return;
        }
        Locale locale = new Locale(code);
        // This changes the process-wide default locale, which affects formatting and case
        // conversion across the app, not just this screen.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Taking the layout direction from the locale mirrors layouts for right-to-left languages.
        configuration.setLayoutDirection(locale);
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GEApplication.activityRefs.add(new WeakReference<>(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Walks backwards so that removing index i leaves unvisited indices unchanged; this
        // screen's own entry and any cleared references are dropped together.
        for (int i = GEApplication.activityRefs.size() - 1; i >= 0; i--) {
            WeakReference ref = GEApplication.activityRefs.get(i);
            if (ref == null || ref.get() == null || ref.get() == this) {
                GEApplication.activityRefs.remove(i);
            }
        }
    }
}
