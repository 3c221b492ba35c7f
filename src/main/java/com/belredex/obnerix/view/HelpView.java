/*
 * Builds the help screen in code. HelpType's constants, in declaration order, fill a plain
 * one-line list with their titles. Tapping a row fills the text view below it with that topic's
 * title and answer, and makes the text view visible. The answer text comes from the static answer
 * method, which needs no activity state. So the same text can be fetched for any HelpType without
 * opening this screen.
 */
package com.belredex.obnerix.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belredex.obnerix.wrap.GEAppCompatActivity;

import androidx.appcompat.widget.Toolbar;

import com.belredex.obnerix.R;

/**
 * The help topics (HelpType); a topic opens its answer.
 */
public class HelpView extends GEAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // values() fixes both the row order and the position mapping: list row i is always
        // topics[i], and the click listener relies on that when it indexes topics by position.
        HelpType[] topics = HelpType.values();
        String[] titles = new String[topics.length];
        for (int i = 0; i < topics.length; i++) {
            titles[i] = topics[i].description();
        }
        ListView list = (ListView) findViewById(R.id.helpListView);
        TextView content = (TextView) findViewById(R.id.helpContentTextView);
        // simple_list_item_1 shows each title string as a single text row, in the same order as
        // titles.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The title and answer are separated by a blank line. For example, tapping the
            // BACKING_UP row shows its description, an empty line, then the export steps. Each tap
            // replaces the previous text.
            content.setText(topics[position].description() + "\n\n" + answer(topics[position]));
            // Visibility is set on every tap, so the text shows whatever state the layout starts
            // it in. Once shown, it stays visible.
            content.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Maps each topic to fixed English text. A HelpType constant without a case here falls to
     * default and returns an empty string, so only its title would appear. A null topic throws
     * NullPointerException at the switch.
     */
    public static String answer(HelpType topic) {
        switch (topic) {
            case MISSING_DATA:
                return "The encyclopedia is updated from the data server whenever the app comes to the foreground. Items that are still missing can be reported through Connect in the side menu.";
            case BAD_PRICES:
                return "Prices come from the price database, which is refreshed with the encyclopedia. Choose your currency in Settings.";
            case BUG_REPORTS_FEATURE_REQUESTS:
                return "Use Connect in the side menu to reach us.";
            case SCANNER_TIPS:
                return "Scan in good light, hold the barcode or cover flat and fill the frame.";
            case SCANNER_TUTORIAL:
                return "Open a list, tap the add button and pick a scanner. Confirm each match before it is added.";
            case BACKING_UP:
                return "Open the side menu, choose Export and create a restore point. Auto backups are listed under Auto Backups.";
            case LOADING_RESTORE_POINT:
                return "Open the .ged restore point file with OBNERIX, or pick an auto backup under Auto Backups.";
            case FAILED_TO_SEND:
                return "Try sharing the file through another app, or save it to your device first.";
            case ORPHANS:
                return "Orphans are records whose encyclopedia entry no longer exists. Tap one in the list to match it to an entry.";
            default:
                return "";
        }
    }
}
