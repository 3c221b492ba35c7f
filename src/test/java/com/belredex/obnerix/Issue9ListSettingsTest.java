/*
 * Tests the list settings screens reached from a list's settings button: ordering, platform,
 * genre, country, release type, player count, components, digital/physical, duplicates and tags.
 * own() launches, stores the landing page in the shared field and writes records, so it must run
 * before open(). settings() opens the screen, and apply() taps Apply, passes the screen's result
 * back to the pager with receiveResult and waits for the expected rows. Dialogs are driven through
 * the latest AlertDialog, and the main looper is idled after each tap so that dialogs and posted
 * updates appear.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LargeGameViewHolder;
import app.browse.ItemListFragment;
import app.browse.OwnedFilterDialog;
import app.browse.TagPickerDialog;
import app.listeners.ConfirmAddListener;
import params.ItemParamsFactory;
import tags.TagRepository;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.PrintMediaListSettingsView;
import com.belredex.obnerix.view.ToysToLifeListSettingsView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.ItemViewPager;
import com.google.android.material.slider.RangeSlider;
import com.belredex.obnerix.view.landing.LandingPageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 9: the list settings screens, from a list's settings button. */
public class Issue9ListSettingsTest extends AppTest {
    /**
     * Null until own() runs; open() taps its rows.
     */
    LandingPageView landing;

    /** The landing page after the sync, with owned records (item id, ownership mask) written the app's way. */
    void own(int... itemsAndMasks) throws Exception {
        launch();
        landing = follow(LandingPageView.class);
        awaitSync();
        // Pairs of item id and ownership mask; an odd count runs past the end and throws.
        for (int i = 0; i < itemsAndMasks.length; i += 2) {
            ConfirmAddListener.addRecord(itemsAndMasks[i], UserRecordTypes.Owned, itemsAndMasks[i + 1], 0, 0, 0);
        }
    }

    <T extends AppCompatActivity> T open(int row, Class<T> pager) throws Exception {
        tapRow(landing, row);
        T activity = follow(pager);
        // Waits until the shown fragment has a list view and its adapter, which means the first
        // query has finished.
        until(() -> list(activity) != null && ((ItemListFragment) shown(activity)).adapter != null);
        return activity;
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idling plus a 20 ms sleep; a timeout fails nothing, so the caller's
        // assertion reports it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(AppCompatActivity pager) {
        Fragment f = shown(pager);
        // Null while no fragment is shown, so until() conditions can test for it without throwing.
        return f == null ? null : f.getView().findViewById(R.id.listview);
    }

    /** The titles of the shown list's rows, in order. */
    static List<String> rows(AppCompatActivity pager) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(pager);
        // A hidden list counts as no rows.
        if (list.getVisibility() != View.VISIBLE) return out;
        // Rows are kept in a List, so duplicate titles stay separate; the duplicates tests need
        // two equal titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((LargeGameViewHolder) list.getChildViewHolder(list.getChildAt(i))).firstLineView.getText().toString());
        }
        return out;
    }

    static String header(AppCompatActivity pager, int id) {
        return ((TextView) shown(pager).getView().findViewById(id)).getText().toString();
    }

    /** Taps the list's settings button and opens the screen it starts. */
    <T extends Activity> T settings(AppCompatActivity pager, Class<T> screen) {
        // The settings button lives in the shown fragment's view.
        shown(pager).getView().findViewById(R.id.filterSettingsButton).performClick();
        return follow(screen);
    }

    /** Taps Apply and hands the result back to the list, as Android does; waits for the rows. */
    static void apply(AppCompatActivity pager, Activity screen, List<String> expected) throws InterruptedException {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.apply_settings_item, 0);
        assertTrue(screen.isFinishing());
        // The pager is handed the screen's own start intent, result code and result data.
        shadowOf(pager).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Waits for the expected rows, then asserts, so a timeout fails with both lists shown.
        until(() -> rows(pager).equals(expected));
        assertEquals(expected, rows(pager));
    }

    static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        // Searches the screen's whole window from its decor view.
        click(screen.getWindow().getDecorView(), id);
    }

    /** Taps the row of the latest list dialog that shows the label. */
    static void pick(String label) {
        // Idles first so that a dialog opened by the previous tap exists.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(items.getAdapter().getView(i, null, items), t);
            if (t.contains(label)) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog item " + label);
    }

    /** Checks the named rows of the latest multiple-choice dialog and taps OK. */
    static void check(String... labels) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (String label : labels) {
            int i = 0;
            while (!label.equals(String.valueOf(items.getAdapter().getItem(i)))) i++;
            // Each label is tapped once, so a row that was already checked would be unchecked.
            items.performItemClick(items.getChildAt(i), i, i);
        }
        // The positive button confirms the choices.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles so that dialogs or label updates posted by the tap are shown before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Flips the checklist rows that show the names. */
    static void toggle(Activity screen, String... names) {
        RecyclerView list = screen.findViewById(R.id.platformOptionsListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton toggle = list.getChildAt(i).findViewById(R.id.pickerSwitch);
            // Every matching switch is flipped whatever its state, so naming a switch twice across
            // calls turns it back.
            if (List.of(names).contains(toggle.getText().toString())) toggle.performClick();
        }
    }

    @Test
    public void orderSectionReordersTheListAndIsKept() throws Exception {
        // Three items, each with mask 1.
        own(1, 1, 4, 1, 6, 1);
        GameViewPager games = open(0, GameViewPager.class);
        assertEquals(List.of("Sonic the Hedgehog", "Super Mario Bros.", "Super Metroid"), rows(games));
        CommonListSettingsView screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.orderByOptionsButton);
        pick("Release Date");
        assertEquals("ORDER BY: RELEASE DATE", label(screen, R.id.orderingOptionsHeaderTextView));
        click(screen, R.id.descendingButton);
        // Descending release date gives this order, and the pager's header shows the ▼ arrow.
        apply(games, screen, List.of("Super Metroid", "Sonic the Hedgehog", "Super Mario Bros."));
        assertEquals("\u25bc", header(games, R.id.orderDirectionTextView));

        games.finish();
        AppPrefs.reload(); // read back from the prefs, as after a restart
        GameViewPager again = open(0, GameViewPager.class);
        // The order read back from the prefs must reproduce the descending list.
        assertEquals(List.of("Super Metroid", "Sonic the Hedgehog", "Super Mario Bros."), rows(again));
        CommonListSettingsView reopened = settings(again, CommonListSettingsView.class);
        assertEquals("ORDER BY: RELEASE DATE", label(reopened, R.id.orderingOptionsHeaderTextView));
        // The reopened screen shows the saved order and direction.
        assertTrue(reopened.descendingButton.isChecked());
    }

    @Test
    public void platformSectionFiltersByManufacturerTypeOrPlatform() throws Exception {
        own(1, 1, 4, 1, 6, 1, 9, 1, 13, 1);
        GameViewPager games = open(0, GameViewPager.class);
        CommonListSettingsView screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.filterByManufacturerButton);
        // Choosing a manufacturer fills the platform label and leaves one owned item.
        pick("Sega");
        assertEquals("PLATFORM FILTER: SEGA", label(screen, R.id.platformFilterLabelTextView));
        apply(games, screen, List.of("Sonic the Hedgehog"));
        assertEquals("Sega", header(games, R.id.platformFilterTextView));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.filterByTypeButton);
        pick("Handheld");
        // The type filter replaces the manufacturer filter, so one handheld item remains.
        apply(games, screen, List.of("Tetris"));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.filterToConsoleButton);
        // the list comes back after a rotation and still sets the filter
        screen = rotate(screen);
        // The platform picker is chosen on the recreated screen, and its choice still reaches the
        // result.
        pick("Nintendo Entertainment System");
        assertEquals("PLATFORM FILTER: NINTENDO ENTERTAINMENT SYSTEM", label(screen, R.id.platformFilterLabelTextView));
        apply(games, screen, List.of("Super Mario Bros."));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.clearPlatformOptionsButton);
        // Clearing resets the label to all platforms, and all five owned items return.
        assertEquals("PLATFORM FILTER: ALL PLATFORMS", label(screen, R.id.platformFilterLabelTextView));
        apply(games, screen, List.of("Maniac Mansion", "Sonic the Hedgehog", "Super Mario Bros.", "Super Metroid", "Tetris"));
    }

    @Test
    public void genreCountryReleaseTypeAndPlayersSectionsFilterTheList() throws Exception {
        own(1, 1, 4, 1, 9, 1, 11, 1, 14, 1);
        GameViewPager games = open(0, GameViewPager.class);
        CommonListSettingsView screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.filterGenreButton);
        pick("Action Adventure");
        assertEquals("GENRE FILTER: ACTION ADVENTURE", label(screen, R.id.genreFilterLabelTextView));
        // The status line names each active filter.
        assertEquals("FILTER STATUS: *GENRE* ", label(screen, R.id.filtersStatusTextView));
        apply(games, screen, List.of("Super Metroid"));

        screen = settings(games, CommonListSettingsView.class);
        // Clears the genre filter first, so the next result reflects the country filter alone.
        click(screen, R.id.clearGenreOptionsButton);
        click(screen, R.id.filterCountryButton);
        check("Japan");
        assertEquals("COUNTRY FILTER: JAPAN", label(screen, R.id.countryFilterLabelTextView));
        apply(games, screen, List.of("Sonic Chaos"));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.clearCountryOptionsButton);
        click(screen, R.id.filterReleaseTypeButton);
        check("Unlicensed");
        assertEquals("RELEASE TYPES: UNLICENSED", label(screen, R.id.releaseTypeFilterLabelTextView));
        apply(games, screen, List.of("Lemmings"));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.clearReleaseTypeOptionsButton);
        ((RangeSlider) screen.findViewById(R.id.filterNumberOfRangeBar)).setValues(1f, 1f);
        // A range of 1 to 1 shows as a single number.
        assertEquals("NUMBER OF PLAYERS: 1", label(screen, R.id.numberOfPlayersOptionsTextView));
        apply(games, screen, List.of("Tetris"));
    }

    @Test
    public void componentsSectionWithOwnedDialogExactMatchMissingAndDigital() throws Exception {
        // The fourth mask is -1; each item gets its own mask.
        own(1, 3, 4, 7, 6, -1, 9, 1);
        GameViewPager games = open(0, GameViewPager.class);
        CommonListSettingsView screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.filterComponentsButton);
        OwnedFilterDialog owned = (OwnedFilterDialog) screen.getSupportFragmentManager().findFragmentByTag("owned filter");
        View dialog = (View) owned.binding.root;
        // OK stays disabled until a component is checked.
        assertFalse(dialog.findViewById(R.id.okButton).isEnabled());
        click(dialog, R.id.gameCheckBox);
        click(dialog, R.id.manualCheckBox);
        click(dialog, R.id.okButton);
        // The label joins the checked components in order.
        assertEquals("OWNED FILTER: GAME, MANUAL", label(screen, R.id.componentsFilterLabelTextView));
        apply(games, screen, List.of("Super Mario Bros.", "Super Metroid"));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.filterComponentsButton);
        // after a rotation the dialog comes back with the screen's components and still applies
        screen = rotate(screen);
        owned = (OwnedFilterDialog) screen.getSupportFragmentManager().findFragmentByTag("owned filter");
        dialog = (View) owned.binding.root;
        // After rotation the dialog still shows the components applied before.
        assertTrue(((CheckBox) dialog.findViewById(R.id.manualCheckBox)).isChecked());
        click(dialog, R.id.exactMatchCheckBox);
        click(dialog, R.id.okButton);
        // Exact match adds EXACT to the label and narrows the list to one item.
        assertEquals("OWNED FILTER: GAME, MANUAL EXACT", label(screen, R.id.componentsFilterLabelTextView));
        apply(games, screen, List.of("Super Mario Bros."));

        screen = settings(games, CommonListSettingsView.class);
        // Missing mode turns the components button into a list picker.
        click(screen, R.id.missingButton);
        click(screen, R.id.filterComponentsButton);
        pick("MissingManual");
        assertEquals("MISSING FILTER: MISSINGMANUAL", label(screen, R.id.componentsFilterLabelTextView));
        apply(games, screen, List.of("Tetris"));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.clearComponentsOptionsButton);
        // Clears the components filter so that only the digital/physical choice applies.
        click(screen, R.id.digitalPhysicalDigitalButton);
        assertEquals("DIGITAL/PHYSICAL FILTER: DIGITAL", label(screen, R.id.digitalPhysicalFilterLabelTextView));
        apply(games, screen, List.of("Sonic the Hedgehog"));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.digitalPhysicalPhysicalButton);
        // Physical lists the other three owned items.
        apply(games, screen, List.of("Super Mario Bros.", "Super Metroid", "Tetris"));
    }

    @Test
    public void duplicatesAndTagSectionsFilterTheList() throws Exception {
        // Item 1 is owned twice, which gives the duplicate pair.
        own(1, 1, 1, 1, 4, 1, 6, 1);
        // Saves a tag named "Boxed" and attaches it before the list opens, so the tag picker has
        // one entry.
        long tag = TagRepository.saveTag(2, OwnershipDatabase.instance, "Boxed");
        ItemParamsFactory.addTag((int) tag, 3, OwnershipDatabase.instance);
        GameViewPager games = open(0, GameViewPager.class);
        CommonListSettingsView screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.enableDuplicatesOnlySwitch);
        assertEquals("FILTER STATUS: *DUPLICATES* ", label(screen, R.id.filtersStatusTextView));
        // Duplicates only keeps both copies and drops the single records.
        apply(games, screen, List.of("Super Mario Bros.", "Super Mario Bros."));

        screen = settings(games, CommonListSettingsView.class);
        // The duplicates switch state is shown again when the screen reopens.
        assertTrue(screen.enableDuplicatesSwitch.isChecked());
        // Turns duplicates off so that the tag filter applies on its own.
        click(screen, R.id.enableDuplicatesOnlySwitch);
        click(screen, R.id.filterTagsButton);
        TagPickerDialog picker = (TagPickerDialog) screen.getSupportFragmentManager().findFragmentByTag("tag filter");
        ListView tagList = picker.dialog.findViewById(R.id.tagListView);
        ((CompoundButton) tagList.getAdapter().getView(0, null, tagList).findViewById(R.id.tagView)).setChecked(true);
        // Idling after OK lets the dialog's choice reach the screen's label.
        picker.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TAG FILTER: BOXED", label(screen, R.id.tagsFilterLabelTextView));
        apply(games, screen, List.of("Super Metroid"));
    }

    @Test
    public void printMediaScreenOrderDirectionDuplicatesAndPlatforms() throws Exception {
        // Item 35 is owned twice, for the duplicates step.
        own(33, 1, 34, 1, 35, 1, 35, 1);
        ItemViewPager magazines = open(4, ItemViewPager.class);
        assertEquals(List.of("Nintendo Power Issue 1", "Nintendo Power Issue 100", "Sega Visions Issue 1", "Sega Visions Issue 1"), rows(magazines));
        PrintMediaListSettingsView screen = settings(magazines, PrintMediaListSettingsView.class);
        click(screen, R.id.orderByOptionsButton);
        pick("Release Date");
        assertEquals("ORDER BY: RELEASE DATE", label(screen, R.id.orderingOptionsHeaderTextView));
        click(screen, R.id.descendingButton);
        // Switching the "Sega Visions" platform off drops both of its rows.
        toggle(screen, "Sega Visions");
        apply(magazines, screen, List.of("Nintendo Power Issue 100", "Nintendo Power Issue 1"));

        screen = settings(magazines, PrintMediaListSettingsView.class);
        // Flipping both switches turns "Nintendo Power" off and "Sega Visions" back on; duplicates
        // only then leaves the two copies of one item.
        toggle(screen, "Nintendo Power", "Sega Visions");
        click(screen, R.id.enableDuplicatesOnlySwitch);
        apply(magazines, screen, List.of("Sega Visions Issue 1", "Sega Visions Issue 1"));
    }

    @Test
    public void toysToLifeScreenOrderDirectionDuplicatesAndPlatforms() throws Exception {
        own(29, 1, 30, 1, 31, 1, 31, 1);
        ItemViewPager toys = open(3, ItemViewPager.class);
        ToysToLifeListSettingsView screen = settings(toys, ToysToLifeListSettingsView.class);
        click(screen, R.id.orderByOptionsButton);
        pick("Release Date");
        assertEquals("ORDER BY: RELEASE DATE", label(screen, R.id.orderingOptionsHeaderTextView));
        click(screen, R.id.descendingButton);
        // Switching the Skylanders platform off leaves the two amiibo in descending release order.
        toggle(screen, "Skylanders");
        apply(toys, screen, List.of("Link amiibo", "Mario amiibo"));

        screen = settings(toys, ToysToLifeListSettingsView.class);
        // Flipping both switches swaps which platform is shown, and duplicates only leaves the
        // doubled item.
        toggle(screen, "Amiibo", "Skylanders");
        click(screen, R.id.enableDuplicatesOnlySwitch);
        apply(toys, screen, List.of("Spyro", "Spyro"));
    }

    @Test
    public void encyclopediaSettingsOfferOnlyItsSectionsAndResetKeepsTheOrder() throws Exception {
        // No records; the test uses only tab 1, which lists all 17 items.
        own();
        GameViewPager games = open(0, GameViewPager.class);
        ((ViewGroup) games.findViewById(R.id.tabViewLayout)).getChildAt(1).performClick();
        until(() -> rows(games).size() == 17);
        CommonListSettingsView screen = settings(games, CommonListSettingsView.class);
        // Owned-only sections are hidden on this tab.
        for (int id : new int[]{R.id.componentsOptionsLayout, R.id.digitalPhysicalOptionsLayout, R.id.duplicatesOptionsLayout, R.id.tagsOptionsLayout}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        click(screen, R.id.filterGenreButton);
        pick("Puzzle");
        click(screen, R.id.descendingButton);
        // The Puzzle genre in descending order leaves two rows.
        apply(games, screen, List.of("Tetris", "Lemmings"));

        screen = settings(games, CommonListSettingsView.class);
        click(screen, R.id.resetFiltersButton);
        assertEquals("GENRE FILTER: ANY", label(screen, R.id.genreFilterLabelTextView));
        assertEquals("FILTER STATUS: NONE", label(screen, R.id.filtersStatusTextView));
        // Reset clears the filters and the status line but keeps the descending direction.
        assertTrue(screen.descendingButton.isChecked());
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.apply_settings_item, 0);
        // Done inline instead of through apply(), because only the row count and the first title
        // are checked.
        shadowOf(games).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        until(() -> rows(games).size() == 17);
        // The kept descending order puts this title first across all 17 rows.
        assertEquals("Tetris", rows(games).get(0));
    }
}
