/*
 * Robolectric tests of adding games to the ownership records: confirming one game or a batch,
 * matching an existing record to a catalogue entry, reassigning a record from the detail screen,
 * keeping the selection queue when leaving, and sorting and filtering search results. openAdder
 * walks from the landing page through the pager's add button to the select screen and stores the
 * pager, which a later step reuses to reopen the adder. Static helpers find views by class or by
 * visible text and read the ownership table, joined to quality, as compact strings. settle
 * combines looper idling with real sleeps so that results posted from other threads arrive before
 * assertions.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.fabspeeddial.FabSpeedDial;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.items.BatchConfirmationView;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SelectView;
import com.belredex.obnerix.view.items.SingleConfirmationView;
import com.belredex.obnerix.view.landing.LandingPageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.browse.TagPickerDialog;
import tags.TagRepository;

import java.util.ArrayList;
import java.util.List;

public class Issue12AddingTest extends AppTest {
    /**
     * Set by openAdder. leavingWithQueuedItemsAsksAndKeepsTheQueue uses it again to reopen the
     * adder after the select screen closes.
     */
    GameViewPager pager;

    /** From the games collection list's add button to the select screen. */
    SelectView openAdder() throws Exception {
        LandingPageView landing = synced();
        // Takes the first visible ListView in depth-first order from the decor view.
        ListView rows = find(landing.getWindow().getDecorView(), ListView.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        pager = follow(GameViewPager.class);
        find(pager.getWindow().getDecorView(), FabSpeedDial.class).fab.performClick();
        pickPopup(R.id.add_manually_item);
        SelectView select = follow(SelectView.class);
        // Lets the select screen's first results load before the caller counts rows or reads
        // texts.
        settle();
        return select;
    }

    @Test
    public void addOneItemWithComponentsAndRatings() throws Exception {
        SelectView select = openAdder();
        search(select, "Tetris");
        assertTrue(texts(select).contains("Games shown: 1"));
        select.recyclerView.getChildAt(0).performClick();
        assertTrue(texts(select).contains("1 selected"));
        shadowOf(select).clickMenuItem(R.id.action_resolve_selected_items);
        SingleConfirmationView confirm = follow(SingleConfirmationView.class);
        assertEquals("Tetris", confirm.getTitle().toString());
        assertNull(confirm.findViewById(R.id.userGameNotesEditTextView));
        ((CheckBox) confirm.findViewById(R.id.gameCheckBox)).setChecked(true);
        ((CheckBox) confirm.findViewById(R.id.manualCheckBox)).setChecked(true);
        ((RatingBar) confirm.findViewById(R.id.gameRatingView)).setRating(4);
        clickText(confirm, "Add");
        assertTrue(confirm.isFinishing());
        // Item 9 with mask 3 from the two checked boxes, record type 0, and the rating of 4 stored
        // as 8.0.
        assertEquals(List.of("9|3|0|8.0"), records());
    }

    @Test
    public void batchConfirmsSomeRemovesOneAndAddsTheRestOnce() throws Exception {
        SelectView select = openAdder();
        // An empty search lists every game, so the first four rows can be selected.
        search(select, "");
        for (int i = 0; i < 4; i++) select.recyclerView.getChildAt(i).performClick();
        shadowOf(select).clickMenuItem(R.id.action_resolve_selected_items);
        BatchConfirmationView batch = follow(BatchConfirmationView.class);
        assertEquals("Confirm 4 items", batch.getTitle().toString());
        // sorted returns the expected order only if itemIds holds exactly those ids, so this
        // checks which ids are queued, whatever their order.
        assertEquals(List.of(12, 5, 17, 8), sorted(batch.itemIds, List.of(12, 5, 17, 8)));

        // confirm California Games on its own
        batchRow(batch, 12).performClick();
        batch.confirmSelectedButton.performClick();
        SingleConfirmationView single = follow(SingleConfirmationView.class);
        ((CheckBox) single.findViewById(R.id.newCheckBox)).setChecked(true);
        clickText(single, "Add");
        // Confirming the row on its own removes it from the batch queue. Its record, with only the
        // new box checked, ends up as mask 31 in the final assertion.
        assertFalse(batch.itemIds.contains(12));

        // remove Chrono Trigger from the queue
        batchRow(batch, 5).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Of the four, 12 was confirmed and 5 removed, which leaves 8 and 17.
        assertEquals(2, batch.itemIds.size());

        // add the rest at once, with two tags
        TagRepository.saveTag(1, OwnershipDatabase.instance, "Boxed");
        TagRepository.saveTag(2, OwnershipDatabase.instance, "Loaned");
        batch.findViewById(R.id.editTagsButton).performClick();
        ShadowLooper.idleMainLooper();
        TagPickerDialog picker = (TagPickerDialog) batch.getSupportFragmentManager().findFragmentByTag("tagPicker");
        Issue11TagsTest.pickerChip(picker, "Boxed").setChecked(true);
        Issue11TagsTest.pickerChip(picker, "Loaned").setChecked(true);
        picker.okButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, batch.tagsGroup.getChildCount());
        ((CheckBox) batch.findViewById(R.id.gameCheckBox)).setChecked(true);
        clickText(batch, "Add");
        // Add asks for confirmation first. Only its positive button saves the remaining items and
        // finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(batch.isFinishing());
        assertEquals(List.of("8|1|0|-", "12|31|0|-", "17|1|0|-"), records());
        // Both remaining items are linked to both tag ids, and item 12 gets no tags because it was
        // saved before they were picked.
        assertEquals("8|1;8|2;17|1;17|2", Issue11TagsTest.query("SELECT item_id, tag_id FROM ownership JOIN owned_items_tags ON ownership_id = ownership.id ORDER BY item_id, tag_id"));
    }

    @Test
    public void orphanMatchLinksTheRecordToTheItem() throws Exception {
        LandingPageView landing = synced();
        insertRecord(1, 7, "Super Mario Bros.");
        // The record stored under item id 999 is the one the match moves to item 9, as the final
        // assertion shows.
        insertRecord(999, 39, "Tetris");
        ListView rows = find(landing.getWindow().getDecorView(), ListView.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        GameViewPager games = follow(GameViewPager.class);
        Issue8BrowsingTest.until(() -> Issue8BrowsingTest.loaded(games));
        Issue8BrowsingTest.row(games, "Tetris").performClick();
        SelectView select = follow(SelectView.class);
        settle();
        assertTrue(texts(select).contains("Game Boy"));
        assertEquals(1, select.recyclerView.getChildCount());
        select.recyclerView.getChildAt(0).performClick();
        shadowOf(select).clickMenuItem(R.id.action_resolve_selected_items);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Resolving asks whether the picked entry matches the existing record, and the positive
        // button links them.
        assertTrue(shadowOf(warning).getMessage().toString().contains("'Tetris' is the same as the entry 'Tetris'"));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(select.isFinishing());
        // The record keeps its mask of 1 and now points at item 9. No new record is added.
        assertEquals(List.of("1|1|0|-", "9|1|0|-"), records());
    }

    @Test
    public void resolveScreenReturnsThePickedItemToDetailView() throws Exception {
        synced();
        int record = insertRecord(1, 7, "Super Mario Bros.");
        // ItemIDStruct pairs the item id with the ownership record id returned by insertRecord.
        Intent open = new Intent(app, DetailView.class).putExtra("com.belredex.obnerix.ItemIDMSG", new ItemIDStruct(1, record));
        DetailView detail = Robolectric.buildActivity(DetailView.class, open).setup().get();
        shadowOf(detail).clickMenuItem(R.id.reassign_button);
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The reassign menu only starts an activity for result, so the test builds the resolve
        // screen from the recorded intent.
        ResolveItemSelectView resolve = Robolectric.buildActivity(ResolveItemSelectView.class, request).setup().get();
        assertTrue(texts(resolve).containsAll(List.of("Reassign", "Super Mario Bros.", "Nintendo Entertainment System")));
        EditText search = resolve.findViewById(R.id.searchEditText);
        search.setText("Zelda");
        settle();
        assertEquals(1, resolve.recyclerView.getChildCount());
        resolve.recyclerView.getChildAt(0).performClick();
        shadowOf(resolve).clickMenuItem(R.id.action_resolve_selected_items);
        assertTrue(resolve.isFinishing());
        // The resolve screen reports its pick with RESULT_FIRST_USER, which DetailView receives
        // through receiveResult.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(resolve).getResultCode());
        shadowOf(detail).receiveResult(request, shadowOf(resolve).getResultCode(), shadowOf(resolve).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The same record now points at item 2, and its mask and type are unchanged.
        assertEquals(List.of("2|1|0|-"), records());
        assertTrue(texts(detail).contains("Legend of Zelda"));
    }

    @Test
    public void leavingWithQueuedItemsAsksAndKeepsTheQueue() throws Exception {
        SelectView select = openAdder();
        select.recyclerView.getChildAt(0).performClick();
        select.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative answer leaves without adding anything, and the selection stays queued for
        // the next visit.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(select.isFinishing());
        assertTrue(records().isEmpty());

        // the queue is still there next time; "Add items" goes on to the confirmation
        find(pager.getWindow().getDecorView(), FabSpeedDial.class).fab.performClick();
        pickPopup(R.id.add_manually_item);
        select = follow(SelectView.class);
        settle();
        assertTrue(texts(select).contains("1 selected"));
        select.onBackPressed();
        // This time the positive answer continues to the confirmation of the queued game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("California Games", follow(SingleConfirmationView.class).getTitle().toString());
    }

    @Test
    public void orderAndDirectionResortTheResults() throws Exception {
        SelectView select = openAdder();
        clickText(select, "Title");
        AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
        ListView options = order.getListView();
        int releaseDate = 0;
        while (!"Release Date".equals(options.getAdapter().getItem(releaseDate).toString())) releaseDate++;
        shadowOf(order).clickOnItem(releaseDate);
        settle();
        List<String> shown = texts(select);
        // texts lists strings in view order, so the neighbour of a known label gives the sort
        // label and the first result.
        assertEquals("Release Date", shown.get(shown.indexOf("All Platforms") + 1));
        assertEquals("Super Mario Bros.", shown.get(shown.indexOf("Refine") + 1));
        clickText(select, "\u25b2");
        settle();
        shown = texts(select);
        assertTrue(shown.contains("\u25bc"));
        assertEquals("Echo Runner", shown.get(shown.indexOf("Refine") + 1));
    }

    @Test
    public void refineAppliesTheSettingsScreensFilter() throws Exception {
        SelectView select = openAdder();
        select.findViewById(R.id.filterSettingsButton).performClick();
        Intent request = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(CommonListSettingsView.class.getName(), request.getComponent().getClassName());
        CommonListSettingsView settings = Robolectric.buildActivity(CommonListSettingsView.class, request).setup().get();
        ((RadioButton) settings.findViewById(R.id.descendingButton)).setChecked(true);
        // applySettings sets the activity result that is passed back to the select screen.
        settings.applySettings(null);
        shadowOf(select).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        settle();
        List<String> shown = texts(select);
        assertTrue(shown.contains("\u25bc"));
        assertEquals("Tetris", shown.get(shown.indexOf("Refine") + 1));
    }

    /** An owned game record, as the ownership database holds it. */
    static int insertRecord(int itemId, int platformId, String title) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("platform_id", platformId);
        values.put("category_id", 1);
        values.put("country_id", 1);
        values.put("ownership_mask", 1);
        values.put("user_record_type", 0);
        values.put("title", title);
        return (int) OwnershipDatabase.instance.getWritableDatabase().insert("ownership", null, values);
    }

    /**
     * Keeps the ids from order that appear in ids and returns null if ids has any other entry, so
     * a mismatch fails the equality assertion.
     */
    static List<Integer> sorted(List<?> ids, List<Integer> order) {
        List<Integer> out = new ArrayList<>();
        for (Integer id : order) if (ids.contains(id)) out.add(id);
        return ids.size() == out.size() ? out : null;
    }

    /**
     * Maps each attached row to its adapter position and the item id there. Rows that are not laid
     * out cannot be found.
     */
    static View batchRow(BatchConfirmationView batch, int itemId) {
        for (int i = 0; i < batch.listView.getChildCount(); i++) {
            View row = batch.listView.getChildAt(i);
            if (batch.adapter.items.get(batch.listView.getChildAdapterPosition(row)) == itemId) return row;
        }
        throw new AssertionError("no row for " + itemId);
    }

    /** item id | mask | record type | game rating, of every record. */
    static List<String> records() {
        List<String> out = new ArrayList<>();
        try (Cursor c = OwnershipDatabase.instance.getReadableDatabase().rawQuery(
                "SELECT item_id, ownership_mask, user_record_type, item_quality FROM ownership LEFT JOIN quality ON quality.ownership_id = ownership.id ORDER BY item_id", null)) {
            while (c.moveToNext()) out.add(c.getInt(0) + "|" + c.getInt(1) + "|" + c.getInt(2) + "|" + (c.isNull(3) ? "-" : c.getFloat(3)));
        }
        return out;
    }

    static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        // Fails with the searched text as the message when no shown view has it.
        assertNotNull(text, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given string. contentEquals
     * compares characters, so text with styling also matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into the search field, which the screen reads only while it has the focus. */
    static void search(SelectView select, String text) throws InterruptedException {
        EditText field = select.findViewById(R.id.searchEditText);
        field.requestFocus();
        // Sets the shadow's current focus as well, because requestFocus alone may not make the
        // activity report the field as focused.
        shadowOf(select).setCurrentFocus(field);
        field.setText(text);
        settle();
    }

    /**
     * Twenty rounds of idling plus 30 ms sleeps give about 600 ms for background work to post
     * back. The last idle runs anything posted during the final sleep.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return (T) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
