/*
 * Builds the app settings screen from its layout and adds developer controls and a version line in
 * code. Every toggle sends its click to GlobalAppSettingsClickListener with a kind number. The
 * currency and language pickers report back to this activity. refreshViews copies the shared
 * AppSettings into the controls, and onPause writes that object back.
 */
package com.belredex.obnerix.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browse.CurrencyOptionsDialog;

import androidx.appcompat.widget.Toolbar;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.wrap.GEAppCompatActivity;
import com.google.android.material.internal.w_2;

import java.util.ArrayList;

import dialogs.AlertDialogBuilder;
import helpers.AppVersionHelper;

/**
 * The app settings: price display, currency, language, tab order, night mode, metascore,
 * leading articles, barcode library and (after 20 taps on the version) developer options.
 * Opening it once marks it seen for the landing page. Settings are saved when it pauses.
 */
public class GlobalAppSettingsView extends GEAppCompatActivity implements CurrencySettingsHost {
    /**
     * The settings object that refreshViews displays and onPause saves.
     */
    public AppSettings appSettings;
    public CompoundButton hidePricesBox;
    public CompoundButton devModeBox;
    public CompoundButton barcodeBox;
    public CompoundButton nightModeBox;
    public CompoundButton metascoreBox;
    public CompoundButton articlesBox;
    /**
     * Plain field starting at 0 each time the activity is created; nothing here saves it.
     */
    public int devTapCount = 0;
    public View devOptions;
    public TextView currencyText;
    public TextView languageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_app_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The seen flag goes into its own preferences file, apart from AppSettings, and is written
        // asynchronously by apply().
        getSharedPreferences("GlobalAppSettingsView", MODE_PRIVATE).edit()
                .putBoolean("HasSeenGlobalAppSettingsKey", true).apply();
        appSettings = AppSettings.getInstance();

        // The kind number links each control to a branch of GlobalAppSettingsClickListener, so it
        // must match that class.
        hidePricesBox = box(R.id.hidePricesSwitch, 0);
        nightModeBox = box(R.id.nightModeSwitch, 4);
        metascoreBox = box(R.id.showMetascoreSwitch, 5);
        articlesBox = box(R.id.filterLeadingArticlesSwitch, 6);
        currencyText = (TextView) findViewById(R.id.currencyTextView);
        languageText = (TextView) findViewById(R.id.languageTextView);
        findViewById(R.id.currencyButton).setOnClickListener(v -> {
            CurrencyOptionsDialog dialog = new CurrencyOptionsDialog();
            // The dialog reports back to this activity through currencyView.
            dialog.currencyView = this;
            dialog.show(getSupportFragmentManager(), "dialog");
        });
        findViewById(R.id.languageButton).setOnClickListener(v -> showLanguages());
        findViewById(R.id.tabOrderButton).setOnClickListener(v -> startActivity(new Intent(this, TabReorderView.class)));

        // Developer options (shown after 20 taps on the version line)
        ViewGroup list = (ViewGroup) findViewById(R.id.tabOrderButton).getParent();
        // The developer toggles go in a container appended to the tab order button's parent,
        // followed by the version line. That parent must be a ViewGroup.
        LinearLayout dev = new LinearLayout(this);
        dev.setOrientation(LinearLayout.VERTICAL);
        devModeBox = addBox(dev, "Developer mode", 2);
        barcodeBox = addBox(dev, "Use Google library for barcodes", 3);
        devOptions = dev;
        list.addView(dev);
        TextView version = new TextView(this);
        version.setText("Version " + AppVersionHelper.getAppVersion(this));
        // 12 dp in pixels: at density 2.0 the padding is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        version.setPadding(0, pad, 0, pad);
        version.setOnClickListener(new GlobalAppSettingsClickListener(this, 1));
        list.addView(version);
        // Runs last because it dereferences devModeBox and barcodeBox, which exist only after the
        // lines above.
        refreshViews();
    }

    CompoundButton box(int id, int kind) {
        // The id must exist in the layout and be a CompoundButton, or this fails.
        CompoundButton box = (CompoundButton) findViewById(id);
        box.setOnClickListener(new GlobalAppSettingsClickListener(this, kind));
        return box;
    }

    CompoundButton addBox(ViewGroup parent, String label, int kind) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        box.setOnClickListener(new GlobalAppSettingsClickListener(this, kind));
        parent.addView(box);
        return box;
    }

    public void showLanguages() {
        w_2 holder = new w_2(10);
        a7.LanguageOption[] options = (a7.LanguageOption[]) holder.r;
        ArrayList<String> names = new ArrayList<>();
        for (a7.LanguageOption option : options) {
            names.add(option.name);
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle("Language");
        // names is built in option order, so the row index the listener gets lines up with both
        // names and holder.
        builder.setItems(names.toArray(new String[0]), new DialogActionListener(this, names, holder, 0));
        builder.show();
    }

    /** Shows the current settings. */
    public void refreshViews() {
        hidePricesBox.setChecked(appSettings.hidePrices);
        nightModeBox.setChecked(appSettings.nightMode);
        metascoreBox.setChecked(appSettings.showMetascore);
        articlesBox.setChecked(appSettings.filterLeadingArticles);
        devModeBox.setChecked(appSettings.devMode);
        barcodeBox.setChecked(appSettings.useGoogleLibForBarcodes);
        // The developer mode box sits inside this container, so it is only visible while dev mode
        // is already on.
        devOptions.setVisibility(appSettings.devMode ? View.VISIBLE : View.GONE);
        currencyText.setText(String.valueOf(appSettings.currency));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read from the default preferences, showing "System" when no locale has been stored.
        languageText.setText(prefs.getString("STORED_DISPLAY_LOCALE_KEY_1", "System"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps changes made here, even when the screen is left without a
        // separate save step.
        AppSettings.save(appSettings);
    }
}
