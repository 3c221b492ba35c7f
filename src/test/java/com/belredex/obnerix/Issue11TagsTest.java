/*
 * Robolectric tests that drive the games collection screens through creating, editing and deleting
 * tags, assigning them from the detail screen and from the list's edit mode, and filtering the
 * list by tag. Each test checks both the chips on screen and the rows of the tags and
 * owned_items_tags tables. gamesWith must run first, because it seeds the owned records, opens the
 * pager and waits for its visible list. The other helpers look up the visible ItemListFragment
 * again on each call, because tab switches and lifecycle changes can replace it. The detail
 * helpers pause and restart the pager so that only one of the two screens is in front at a time.
 */
package com.belredex.obnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.items.TagEditorDialogActivity;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapters.LargeGameViewHolder;
import app.browse.ItemListFragment;
import app.browse.TagCreatorDialog;
import app.browse.TagPickerDialog;
import app.listeners.ConfirmAddListener;
import tags.TagRepository;

public class Issue11TagsTest extends AppTest {
    /**
     * Kept as a controller, not just the activity, so that detailFromRow and leave can step the
     * pager through its lifecycle.
     */
    ActivityController<GameViewPager> pager;
    GameViewPager games;

    /**
     * Adds an Owned record for each id, opens the first landing category and builds the pager from
     * the last intent started, skipping any earlier ones in the queue. It then waits until the
     * visible list has exactly one row per id.
     */
    private void gamesWith(int... ownedItemIds) throws Exception {
        LandingPageView landing = synced();
        for (int id : ownedItemIds) ConfirmAddListener.addRecord(id, UserRecordTypes.Owned, 1, 0, 0, 0);
        ListView categories = landing.findViewById(R.id.listView);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Intent intent, last = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) last = intent;
        pager = Robolectric.buildActivity(GameViewPager.class, last).setup();
        games = pager.get();
        // list() can return null before any fragment view is laid out, so it is checked before the
        // row count is read.
        waitFor(() -> list() != null && list().getChildCount() == ownedItemIds.length);
    }

    /**
     * Returns the first fragment, in tab type order, that is an ItemListFragment with a visible
     * view, or null while none is shown.
     */
    private ItemListFragment shownList() {
        for (tabs.TabType t : tabs.TabType.values()) {
            Fragment f = games.getSupportFragmentManager().findFragmentByTag(t.toString());
            if (f instanceof ItemListFragment && f.getView() != null && f.getView().getVisibility() == View.VISIBLE)
                return (ItemListFragment) f;
        }
        return null;
    }

    private RecyclerView list() {
        ItemListFragment f = shownList();
        return f == null ? null : f.getView().findViewById(R.id.listview);
    }

    /**
     * Only attached children are searched, so a title outside the laid-out rows is not found.
     * Throwing instead of returning null makes a missing row fail the test at the lookup.
     */
    private LargeGameViewHolder row(String title) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            LargeGameViewHolder holder = (LargeGameViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.firstLineView.getText().toString().equals(title)) return holder;
        }
        throw new AssertionError("no row " + title);
    }

    /** The tag texts shown as chips in a group. */
    private static List<String> chips(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((Chip) group.getChildAt(i)).getText().toString());
        return out;
    }

    /** The picker's chip for the tag text (a view of its list). */
    static Chip pickerChip(TagPickerDialog picker, String text) {
        ListView tags = picker.dialog.findViewById(R.id.tagListView);
        for (int i = 0; i < tags.getAdapter().getCount(); i++) {
            Chip chip = tags.getAdapter().getView(i, null, tags).findViewById(R.id.tagView);
            if (chip.getText().toString().equals(text)) return chip;
        }
        throw new AssertionError("no chip " + text);
    }

    /**
     * Joins rows with ";" and appends the second column after "|" when one is selected, ignoring
     * any further columns. For example, tags Favourite/4 and Spare/2 give "Favourite|4;Spare|2",
     * and no rows give an empty string.
     */
    static String query(String sql) {
        try (Cursor c = OwnershipDatabase.instance.getReadableDatabase().rawQuery(sql, null)) {
            StringBuilder out = new StringBuilder();
            while (c.moveToNext()) out.append(out.length() > 0 ? ";" : "").append(c.getString(0)).append(c.getColumnCount() > 1 ? "|" + c.getString(1) : "");
            return out.toString();
        }
    }

    private TagPickerDialog pickerFromDetail(DetailView detail) throws Exception {
        detail.views.tagsButton.performClick();
        TagEditorDialogActivity editor = follow(TagEditorDialogActivity.class);
        return (TagPickerDialog) editor.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Stops the pager after the detail screen opens, so that leave can restart it in lifecycle
     * order.
     */
    private DetailView detailFromRow(String title) throws Exception {
        tapUntilStarted(row(title).itemView);
        DetailView detail = follow(DetailView.class);
        pager.pause().stop();
        return detail;
    }

    /** Leaves the detail screen back to the list, which comes to the front again. */
    private void leave(DetailView detail) {
        detail.onBackPressed();
        pager.restart().start().resume();
        // Runs the work queued while the pager came back, so rows and chips are up to date before
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so that the creator fragment opened by the previous click is attached before it
     * is looked up. Idles again after OK so that the save and the picker refresh finish before the
     * caller asserts. The color argument comes back as color_id, e.g. 4 gives "Favourite|4".
     */
    private static void fillCreator(TagPickerDialog picker, String text, int color) {
        ShadowLooper.idleMainLooper();
        TagCreatorDialog creator = (TagCreatorDialog) picker.getFragmentManager().findFragmentByTag("tag creator");
        creator.binding.tagTextView.setText(text);
        creator.getColorButton(color).performClick();
        creator.binding.okButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createEditAndDeleteATag() throws Exception {
        gamesWith(3);
        DetailView detail = detailFromRow("Mega Man 2");
        TagPickerDialog picker = pickerFromDetail(detail);
        picker.createButton.performClick();
        fillCreator(picker, "Favourite", 4);
        assertEquals("Favourite|4", query("SELECT tag, color_id FROM tags"));
        // A second tag named Spare, saved directly, so that renaming Favourite to Spare can be
        // tried.
        TagRepository.saveTag(2, OwnershipDatabase.instance, "Spare");
        pickerChip(picker, "Favourite").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        fillCreator(picker, "Spare", 7);
        // The rename to the existing name Spare left both tags unchanged: Favourite still has
        // color 4 and no second Spare row appears.
        assertEquals("Favourite|4;Spare|2", query("SELECT tag, color_id FROM tags ORDER BY tag_id"));

        pickerChip(picker, "Favourite").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TagCreatorDialog editor = (TagCreatorDialog) picker.getFragmentManager().findFragmentByTag("tag creator");
        // The editor opens prefilled with the tag's current text.
        assertEquals("Favourite", editor.binding.tagTextView.getText().toString());
        fillCreator(picker, "Best", 7);
        // The edit keeps the tag's id, so its position in tag_id order and its row are the same
        // while the text and color change.
        assertEquals("Best|7;Spare|2", query("SELECT tag, color_id FROM tags ORDER BY tag_id"));

        pickerChip(picker, "Best").setChecked(true);
        android.app.Activity editorActivity = picker.getActivity();
        picker.okButton.performClick();
        ShadowLooper.idleMainLooper();
        // OK on a picker that was opened from the detail screen finishes the editor activity that
        // hosts it.
        assertTrue(editorActivity.isFinishing());
        leave(detail);
        // Tag id 1 is the row first created as Favourite and renamed to Best.
        assertEquals("1", query("SELECT tag_id FROM owned_items_tags WHERE ownership_id = 1"));

        detail = detailFromRow("Mega Man 2");
        picker = pickerFromDetail(detail);
        pickerChip(picker, "Best").performLongClick();
        // The negative button of the long-click dialog leads to a second dialog, and its positive
        // button deletes the tag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Spare", query("SELECT tag FROM tags"));
        // Deleting the tag also removed its assignment to the owned record.
        assertEquals("", query("SELECT tag_id FROM owned_items_tags"));
        assertFalse(picker.getActivity().isFinishing());
    }

    @Test
    public void tagOneItemFromItsDetailScreenAndOneFromTheList() throws Exception {
        gamesWith(1, 3);
        // Boxed is the first tag, so it gets id 1, which the assertions on owned_items_tags rely
        // on.
        TagRepository.saveTag(2, OwnershipDatabase.instance, "Boxed");

        DetailView detail = detailFromRow("Super Mario Bros.");
        TagPickerDialog picker = pickerFromDetail(detail);
        pickerChip(picker, "Boxed").setChecked(true);
        picker.okButton.performClick();
        ShadowLooper.idleMainLooper();
        // The detail screen shows the new chip as soon as OK is pressed, before the list is
        // revisited.
        assertEquals(List.of("Boxed"), chips(detail.views.tagsContainer));
        leave(detail);
        assertEquals("1", query("SELECT tag_id FROM owned_items_tags WHERE ownership_id = 1"));
        assertEquals(List.of("Boxed"), chips(row("Super Mario Bros.").tagsGroup));
        // Reopening the detail screen shows the tag again, read back from storage.
        detail = detailFromRow("Super Mario Bros.");
        assertEquals(List.of("Boxed"), chips(detail.views.tagsContainer));
        leave(detail);

        // Mega Man 2 is item 3 with ownership record 2
        for (boolean tagged : new boolean[]{true, false}) {
            shownList().getView().findViewById(R.id.editModeButton).performClick();
            row("Mega Man 2").itemView.performClick();
            ((Button) ((ViewGroup) shownList().getView().findViewById(R.id.bottomToolbarActionLayout)).getChildAt(1)).performClick();
            ShadowLooper.idleMainLooper();
            picker = (TagPickerDialog) shownList().getChildFragmentManager().findFragmentByTag("tagPicker");
            Chip boxed = pickerChip(picker, "Boxed");
            // The checked state shows the current assignment: unchecked on the tagging pass and
            // checked on the untagging pass.
            assertEquals(!tagged, boxed.isChecked());
            boxed.setChecked(tagged);
            picker.okButton.performClick();
            // The update finishes asynchronously, so the test waits for the row's chips to change
            // before reading the database.
            waitFor(() -> chips(row("Mega Man 2").tagsGroup).isEmpty() != tagged);
            assertEquals(tagged ? "1" : "", query("SELECT tag_id FROM owned_items_tags WHERE ownership_id = 2"));
            assertEquals(tagged ? List.of("Boxed") : List.of(), chips(row("Mega Man 2").tagsGroup));
        }

        // the tagged row's holder, recycled for a catalogue row (no ownership record), shows no chips
        LargeGameViewHolder recycled = row("Super Mario Bros.");
        ItemListFragment collection = shownList();
        ((ViewGroup) games.findViewById(R.id.tabViewLayout)).getChildAt(1).performClick();
        waitFor(() -> shownList() != collection && shownList().adapter != null);
        shownList().adapter.onBindViewHolder(recycled, 0);
        assertEquals(List.of(), chips(recycled.tagsGroup));
    }

    @Test
    public void addATagToSeveralItemsThenRemoveIt() throws Exception {
        gamesWith(1, 3, 6);
        // Loaned is the first tag, so it has id 1.
        TagRepository.saveTag(5, OwnershipDatabase.instance, "Loaned");
        // Looked up once and reused by the second edit-mode pass.
        ViewGroup actions = shownList().getView().findViewById(R.id.bottomToolbarActionLayout);
        shownList().getView().findViewById(R.id.editModeButton).performClick();
        row("Super Mario Bros.").itemView.performClick();
        row("Sonic the Hedgehog").itemView.performClick();
        ((Button) actions.getChildAt(1)).performClick();
        // With several rows selected, a dialog comes first. Its positive button leads to adding
        // the tag, and the negative one (used below) leads to removing it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TagPickerDialog picker = (TagPickerDialog) shownList().getChildFragmentManager().findFragmentByTag("tagPicker");
        pickerChip(picker, "Loaned").setChecked(true);
        picker.okButton.performClick();
        waitFor(() -> !chips(row("Sonic the Hedgehog").tagsGroup).isEmpty());
        // Ownership ids 1 and 3 are the records for the first and third seeded ids, in the order
        // gamesWith added them.
        assertEquals("1;3", query("SELECT ownership_id FROM owned_items_tags ORDER BY ownership_id"));
        assertTrue(chips(row("Mega Man 2").tagsGroup).isEmpty());

        shownList().getView().findViewById(R.id.filterSettingsButton).performClick();
        // Robolectric only records the started activity, so the test builds the settings screen
        // from that intent and hands its result back to the pager with receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult filters = shadowOf(games).getNextStartedActivityForResult();
        CommonListSettingsView settings = Robolectric.buildActivity(CommonListSettingsView.class, filters.intent).setup().get();
        settings.findViewById(R.id.filterTagsButton).performClick();
        ShadowLooper.idleMainLooper();
        picker = (TagPickerDialog) settings.getSupportFragmentManager().findFragmentByTag("tag filter");
        pickerChip(picker, "Loaned").setChecked(true);
        picker.okButton.performClick();
        settings.applySettings(null);
        shadowOf(games).receiveResult(filters.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Only the two tagged rows pass the Loaned filter.
        waitFor(() -> list().getChildCount() == 2);
        assertEquals(2, list().getChildCount());
        row("Super Mario Bros.");
        row("Sonic the Hedgehog");

        shownList().getView().findViewById(R.id.editModeButton).performClick();
        row("Super Mario Bros.").itemView.performClick();
        row("Sonic the Hedgehog").itemView.performClick();
        ((Button) actions.getChildAt(1)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        picker = (TagPickerDialog) shownList().getChildFragmentManager().findFragmentByTag("tagPicker");
        pickerChip(picker, "Loaned").setChecked(true);
        picker.okButton.performClick();
        // After the removal no row carries Loaned any more, so the filtered list becomes empty.
        waitFor(() -> list().getChildCount() == 0);
        assertEquals("", query("SELECT ownership_id FROM owned_items_tags"));
    }
}
