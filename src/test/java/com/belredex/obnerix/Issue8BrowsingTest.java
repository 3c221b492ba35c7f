/*
 * Tests the category pagers reached from the landing page: tabs, search, ordering, grid sizes, the
 * more picker, edit-mode bulk actions and refresh broadcasts. Each test builds its records with
 * landing(), opens a landing row with openCategory and waits with until(), which alternates
 * main-looper idling with short sleeps so that list queries can finish. Rows are read from the
 * RecyclerView children currently laid out, keyed by title through LargeGameViewHolder. recordType
 * reads the ownership table directly, so that database effects are checked apart from the UI.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LargeGameViewHolder;
import app.browse.ItemListFragment;
import app.listeners.ConfirmAddListener;
import helpers.AppVersionHelper;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.BatchConfirmationView;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.items.ItemViewPager;
import com.belredex.obnerix.view.TabType;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Issue 8: the tab pagers and the item lists, from the landing page. */
public class Issue8BrowsingTest extends AppTest {

    /** Landing page after the data sync; owned records (item id, record type) written the app's way. */
    LandingPageView landing(Object... records) throws Exception {
        // Records are added only after synced() returns, on top of the synced data.
        LandingPageView landing = synced();
        // Arguments come in pairs of item id and record type; an odd count runs past the end and
        // throws.
        for (int i = 0; i < records.length; i += 2) {
            // The third argument is always 1 here; Issue9 passes it as the ownership mask.
            ConfirmAddListener.addRecord((Integer) records[i], (UserRecordTypes) records[i + 1], 1, 0, 0, 0);
        }
        return landing;
    }

    <T extends AppCompatActivity> T openCategory(LandingPageView landing, int row, Class<T> pager) throws Exception {
        tapRow(landing, row);
        T activity = follow(pager);
        // Returns only once the first tab's fragment has its adapter, so callers can read rows at
        // once.
        until(() -> loaded(activity));
        return activity;
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of idle(20) plus a 10 ms sleep make the default wait.
        until(condition, 200);
    }

    /** Runs the main looper (and waits for the list's query thread) until the condition holds, at most n rounds. */
    static void until(BooleanSupplier condition, int n) throws InterruptedException {
        // Stops early once the condition holds; a timeout fails nothing here, so the assertion
        // that follows reports it.
        for (int i = 0; i < n && !condition.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        // A final idle flushes work posted by the last round before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown list has its first query's rows. */
    static boolean loaded(AppCompatActivity pager) {
        Fragment f = shown(pager);
        // The adapter stays null until the fragment's first query has delivered rows.
        return f instanceof ItemListFragment && ((ItemListFragment) f).adapter != null;
    }

    static View view(AppCompatActivity pager, int id) {
        return shown(pager).getView().findViewById(id);
    }

    static boolean emptyShown(AppCompatActivity pager) {
        return view(pager, R.id.empty_view).getVisibility() == View.VISIBLE;
    }

    /** The shown list's rows by title, in order. */
    static Map<String, View> rowViews(AppCompatActivity pager) {
        Map<String, View> out = new LinkedHashMap<>();
        RecyclerView list = (RecyclerView) view(pager, R.id.listview);
        // A hidden list yields no rows, as when the empty view is shown instead.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            // Only laid-out children are read, and the map keys on title, so rows with the same
            // title collapse into one entry.
            out.put(((LargeGameViewHolder) list.getChildViewHolder(list.getChildAt(i))).firstLineView.getText().toString(), list.getChildAt(i));
        }
        return out;
    }

    static List<String> rows(AppCompatActivity pager) {
        return new ArrayList<>(rowViews(pager).keySet());
    }

    static View row(AppCompatActivity pager, String title) {
        View row = rowViews(pager).get(title);
        // The failure message lists the titles that were found.
        assertNotNull(title + " in " + rows(pager), row);
        return row;
    }

    void tab(AppCompatActivity pager, int index) throws InterruptedException {
        ((ViewGroup) pager.findViewById(R.id.tabViewLayout)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tab's fragment is shown by a posted transaction
        // After the tab's fragment is attached, waits for its first query as openCategory does.
        until(() -> loaded(pager));
    }

    static int recordType(int itemId) {
        try (Cursor c = OwnershipDatabase.instance.getReadableDatabase().rawQuery(
                "SELECT user_record_type FROM ownership WHERE item_id = ?", new String[]{String.valueOf(itemId)})) {
            // Gives -1 when the item has no ownership row, which is how deletions are checked;
            // with several rows only the first is read.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    static void clickDialogItem(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        // Renders each row fresh from the adapter and gathers its texts, rather than reading the
        // ListView's children, so the match does not depend on which rows are laid out.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View v = items.getAdapter().getView(i, null, items);
            List<String> t = new ArrayList<>();
            collect(v, t);
            if (t.contains(label)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        // A missing label fails the test instead of silently tapping nothing.
        throw new AssertionError("no dialog item " + label);
    }

    void menu(AppCompatActivity pager, int id) {
        // The toolbar belongs to the shown fragment's view, not to the activity's layout.
        Toolbar toolbar = (Toolbar) view(pager, R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void eachTabListsItsRecords() throws Exception {
        // One owned and one for-sale record; the first tab lists only the owned one.
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned, 9, UserRecordTypes.ForSale), 0, GameViewPager.class);
        assertEquals(List.of("Super Mario Bros."), rows(games));
        assertTrue(texts(games).containsAll(List.of("Game", "$15", "Games shown: 1/1")));
        tab(games, 1);
        // Tab 1 lists all 17 items whatever is owned.
        assertEquals(17, rows(games).size());
        assertTrue(rows(games).containsAll(List.of("Chrono Trigger", "Tetris", "Super Mario Bros.")));
        assertTrue(texts(games).containsAll(List.of("$60", "$250", "$900", "Games shown: 17/17")));
    }

    @Test
    public void itemPagerSelectsFirstTabAndListsRecordsPerType() throws Exception {
        LandingPageView landing = landing(18, UserRecordTypes.ForSale, 19, UserRecordTypes.Wishlist);
        ItemViewPager systems = openCategory(landing, 1, ItemViewPager.class);
        ViewGroup bar = systems.findViewById(R.id.tabViewLayout);
        // The first tab is selected on open and shows the empty view, because neither record
        // belongs to it.
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(emptyShown(systems));
        tab(systems, 3);
        assertEquals(List.of("Super Nintendo Console"), rows(systems));
        assertTrue(bar.getChildAt(3).isSelected());
        tab(systems, 4);
        assertEquals(List.of("NES Console"), rows(systems));
    }

    @Test
    public void pagerStartsOnTheFirstTabOfTheSavedOrder() throws Exception {
        LandingPageView landing = landing(19, UserRecordTypes.Wishlist);
        // Moves Wishlist to the front of the default order and saves it as JSON under
        // "savedTabOrder" before the pager opens.
        ArrayList<TabType> order = TabType.defaultOrder();
        order.remove(TabType.Wishlist);
        order.add(0, TabType.Wishlist);
        AppPrefs.getPrefs().edit().putString("savedTabOrder", new Gson().toJson(order)).commit();
        ItemViewPager systems = openCategory(landing, 1, ItemViewPager.class);
        assertEquals(List.of("Super Nintendo Console"), rows(systems));
        // The pager opens on the saved first tab, so the wishlist record is listed without any tab
        // tap.
        assertTrue(((ViewGroup) systems.findViewById(R.id.tabViewLayout)).getChildAt(0).isSelected());
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        GameViewPager games = openCategory(landing(), 0, GameViewPager.class);
        tab(games, 1);
        EditText search = (EditText) view(games, R.id.searchEditText);
        search.requestFocus();
        // Focus is set on the shadow activity as well as on the field itself.
        shadowOf(games).setCurrentFocus(search);
        search.setText("metroid");
        // Waits for the filtered query: 2 of 17 rows match the search, and the shown count reads
        // "2/17".
        until(() -> rows(games).size() == 2);
        assertEquals(List.of("Metroid Fusion", "Super Metroid"), rows(games));
        assertTrue(texts(games).contains("Games shown: 2/17"));
    }

    @Test
    public void orderPickerAndDirectionReorderTheList() throws Exception {
        GameViewPager games = openCategory(landing(), 0, GameViewPager.class);
        tab(games, 1);
        assertEquals("California Games", rows(games).get(0));
        view(games, R.id.orderByTextView).performClick();
        clickDialogItem("Release Date");
        // Waits for the reorder before comparing, because the new query runs off the main thread.
        until(() -> rows(games).get(0).equals("Super Mario Bros."));
        assertEquals(List.of("Super Mario Bros.", "Legend of Zelda"), rows(games).subList(0, 2));
        TextView direction = (TextView) view(games, R.id.orderDirectionTextView);
        direction.performClick();
        // The direction tap first flips its own arrow to ▼; the rows reorder after that.
        until(() -> direction.getText().toString().equals("\u25bc"));
        until(() -> rows(games).get(0).equals("Echo Runner"));
        assertEquals("Echo Runner", rows(games).get(0));
    }

    /** Rows laid out side by side at the top of the shown list. */
    static int columns(AppCompatActivity pager) {
        // Idles first so the layout from the last menu action is applied.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) view(pager, R.id.listview);
        int n = 0;
        // Counts children whose top equals the first child's top, which gives the number of cells
        // in the first row.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).getTop() == list.getChildAt(0).getTop()) n++;
        return n;
    }

    @Test
    public void cellSizeCyclesAndIsRemembered() throws Exception {
        LandingPageView landing = landing();
        GameViewPager games = openCategory(landing, 0, GameViewPager.class);
        tab(games, 1);
        assertEquals(1, columns(games));
        menu(games, R.id.grid_button);
        // Each grid tap moves to the next size: 1 column, then 4, then 3.
        assertEquals(4, columns(games));
        menu(games, R.id.grid_button);
        assertEquals(3, columns(games));
        games.finish();
        GameViewPager again = openCategory(landing, 0, GameViewPager.class);
        tab(again, 1);
        // The last size, 3 columns, still holds after the pager is finished and opened again.
        assertEquals(3, columns(again));
    }

    @Test
    public void randomButtonGoesToAnItem() throws Exception {
        GameViewPager games = openCategory(landing(), 0, GameViewPager.class);
        tab(games, 1);
        menu(games, R.id.random_button);
        // Leaves time for the random pick to start its screen.
        idle(500);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailView.class.getName(), detail.getComponent().getClassName());
        ItemIDStruct item = detail.getParcelableExtra("com.belredex.obnerix.ItemIDMSG");
        // The picked id must lie between 1 and 17, the count listed by tab 1.
        assertTrue(item.itemId >= 1 && item.itemId <= 17);
    }

    @Test
    public void morePickerOpensATabPastTheBar() throws Exception {
        GameViewPager games = openCategory(landing(5, UserRecordTypes.Wishlist), 0, GameViewPager.class);
        ViewGroup bar = games.findViewById(R.id.tabViewLayout);
        // The bar's last child is the "more" picker for tabs that do not fit on the bar.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        clickDialogItem(games.getString(R.string.wishlist));
        until(() -> !rows(games).isEmpty());
        assertEquals(List.of("Chrono Trigger"), rows(games));
        // The picked tab takes the bar's last slot and shows as selected there.
        assertTrue(bar.getChildAt(bar.getChildCount() - 1).isSelected());
        // a rotation brings the picked tab back
        GameViewPager rotated = rotate(games);
        // The recreated pager must load the picked tab again, not the first one.
        until(() -> loaded(rotated));
        assertEquals(List.of("Chrono Trigger"), rows(rotated));
    }

    @Test
    public void editModeBulkActions() throws Exception {
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned, 2, UserRecordTypes.Owned), 0, GameViewPager.class);
        view(games, R.id.editModeButton).performClick();
        ViewGroup actions = (ViewGroup) view(games, R.id.bottomToolbarActionLayout);
        assertEquals(View.VISIBLE, actions.getVisibility());
        // The third action button moves the selection to trade/sell; it stays disabled until a row
        // is selected.
        Button move = (Button) actions.getChildAt(2);
        assertEquals("To trade/sell", move.getText().toString());
        assertFalse(move.isEnabled());
        // In edit mode a row tap selects the row instead of opening it.
        row(games, "Super Mario Bros.").performClick();
        assertTrue(move.isEnabled());
        move.performClick();
        // The move goes through a confirm dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> rows(games).size() == 1);
        // After the action, edit mode ends and the action bar is hidden.
        assertEquals(View.GONE, actions.getVisibility());
        // The record type is also changed in the database.
        assertEquals(UserRecordTypes.ForSale.getValue(), recordType(1));
        assertEquals(List.of("Legend of Zelda"), rows(games));

        view(games, R.id.editModeButton).performClick();
        row(games, "Legend of Zelda").performClick();
        ((Button) actions.getChildAt(0)).performClick();
        // The first action deletes after confirmation; -1 below means the ownership row is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> emptyShown(games));
        assertEquals(-1, recordType(2));

        // On tab 1 the first action starts BatchConfirmationView with the selected ids and the
        // Owned type, with no dialog.
        tab(games, 1);
        view(games, R.id.editModeButton).performClick();
        row(games, "Tetris").performClick();
        ((Button) ((ViewGroup) view(games, R.id.bottomToolbarActionLayout)).getChildAt(0)).performClick();
        Intent batch = shadowOf(app).getNextStartedActivity();
        assertEquals(BatchConfirmationView.class.getName(), batch.getComponent().getClassName());
        assertEquals(List.of(9), batch.getIntegerArrayListExtra("com.belredex.obnerix.ItemsIDSMSG"));
        assertEquals(UserRecordTypes.Owned, batch.getSerializableExtra("com.belredex.obnerix.UserRecordTypeMSG"));
    }

    @Test
    public void longPressOffersTheRowsActions() throws Exception {
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned), 0, GameViewPager.class);
        // A long press offers the same actions through a list dialog.
        row(games, "Super Mario Bros.").performLongClick();
        clickDialogItem("To trade/sell");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the only owned record moved away, the tab falls back to the empty view.
        until(() -> emptyShown(games));
        assertEquals(UserRecordTypes.ForSale.getValue(), recordType(1));
    }

    @Test
    public void rowOpensDetailAndListRefreshesOnBroadcast() throws Exception {
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned), 0, GameViewPager.class);
        row(games, "Super Mario Bros.").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailView.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((ItemIDStruct) detail.getParcelableExtra("com.belredex.obnerix.ItemIDMSG")).itemId);
        // The detail screen is also told which image size to use for the transition.
        assertEquals("Thumb3", detail.getStringExtra("com.belredex.obnerix.SourceTransitionImageSizeMSG"));

        ConfirmAddListener.addRecord(4, UserRecordTypes.Owned, 1, 0, 0, 0);
        // A Collection refresh makes the shown owned list query again and pick up the new record.
        AppVersionHelper.refreshList(games, ObnerixEnums.CommonListViewTypes.Collection);
        until(() -> rows(games).size() == 2);
        assertEquals(List.of("Super Mario Bros.", "Super Metroid"), rows(games));
    }

    @Test
    public void onlyListsOfTheChangedTypeReloadAndHiddenOnesWhenShown() throws Exception {
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned), 0, GameViewPager.class);
        ConfirmAddListener.addRecord(4, UserRecordTypes.Owned, 1, 0, 0, 0);
        // A Wishlist refresh must leave the owned list alone; only 20 rounds are spent, since the
        // row count is expected never to reach 2.
        AppVersionHelper.refreshList(games, ObnerixEnums.CommonListViewTypes.Wishlist);
        until(() -> rows(games).size() == 2, 20);
        assertEquals(List.of("Super Mario Bros."), rows(games));

        // The owned list is hidden when the refresh arrives and must reload once its tab is shown
        // again.
        tab(games, 1);
        ConfirmAddListener.addRecord(6, UserRecordTypes.Owned, 1, 0, 0, 0);
        AppVersionHelper.refreshList(games, ObnerixEnums.CommonListViewTypes.Collection);
        tab(games, 0);
        until(() -> rows(games).size() == 3);
        assertEquals(List.of("Sonic the Hedgehog", "Super Mario Bros.", "Super Metroid"), rows(games));
    }

    @Test
    public void leavingEditModeClearsTheSelection() throws Exception {
        ItemViewPager systems = openCategory(landing(18, UserRecordTypes.Owned), 1, ItemViewPager.class);
        Button edit = (Button) view(systems, R.id.editModeButton);
        edit.performClick();
        // In edit mode the button reads as cancel and the tab bar is hidden.
        assertEquals(systems.getString(R.string.cancel), edit.getText().toString());
        assertEquals(View.GONE, systems.findViewById(R.id.tabViewLayout).getVisibility());
        row(systems, "NES Console").performClick();
        // In edit mode a row tap starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        edit.performClick();
        assertEquals(View.VISIBLE, systems.findViewById(R.id.tabViewLayout).getVisibility());
        edit.performClick();
        ViewGroup actions = (ViewGroup) view(systems, R.id.bottomToolbarActionLayout);
        // After leaving and re-entering edit mode the selection is gone, so the first action is
        // disabled.
        assertFalse(actions.getChildAt(0).isEnabled());
    }
}
