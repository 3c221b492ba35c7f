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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.belredex.obnerix.view.landing.LandingPageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 8: the tab pagers and the item lists, from the landing page. */
public class Issue8BrowsingTest extends AppTest {

    /** Landing page after the data sync; owned records (item id, record type) written the app's way. */
    LandingPageView landing(Object... records) throws Exception {
        launch();
        LandingPageView landing = follow(LandingPageView.class);
        awaitSync();
        for (int i = 0; i < records.length; i += 2) {
            ConfirmAddListener.addRecord((Integer) records[i], (UserRecordTypes) records[i + 1], 1, 0, 0, 0);
        }
        return landing;
    }

    <T extends AppCompatActivity> T openCategory(LandingPageView landing, int row, Class<T> pager) throws Exception {
        ListView list = landing.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(row), row, row);
        T activity = follow(pager);
        until(() -> loaded(activity));
        return activity;
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(AppCompatActivity pager) {
        for (Fragment f : fragments(pager)) if (f.getView() != null && f.getView().getVisibility() == View.VISIBLE) return f;
        return null;
    }

    static List<Fragment> fragments(AppCompatActivity pager) {
        List<Fragment> out = new ArrayList<>();
        for (tabs.TabType t : tabs.TabType.values()) {
            Fragment f = pager.getSupportFragmentManager().findFragmentByTag(t.toString());
            if (f != null) out.add(f);
        }
        return out;
    }

    /** The shown list has its first query's rows. */
    static boolean loaded(AppCompatActivity pager) {
        Fragment f = shown(pager);
        return f instanceof ItemListFragment && ((ItemListFragment) f).adapter != null;
    }

    static View view(AppCompatActivity pager, int id) {
        return shown(pager).getView().findViewById(id);
    }

    static boolean emptyShown(AppCompatActivity pager) {
        Fragment f = shown(pager);
        return f != null && f.getView().findViewById(R.id.empty_view) != null
                && f.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
    }

    /** The titles of the shown list's rows, in order. */
    static List<String> rows(AppCompatActivity pager) {
        List<String> out = new ArrayList<>();
        Fragment f = shown(pager);
        if (f == null || f.getView() == null) return out;
        RecyclerView list = f.getView().findViewById(R.id.listview);
        if (list == null || list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((LargeGameViewHolder) list.getChildViewHolder(list.getChildAt(i))).firstLineView.getText().toString());
        }
        return out;
    }

    static View row(AppCompatActivity pager, String title) {
        RecyclerView list = (RecyclerView) view(pager, R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((LargeGameViewHolder) list.getChildViewHolder(child)).firstLineView.getText().toString().equals(title)) return child;
        }
        throw new AssertionError("no row " + title + " in " + rows(pager));
    }

    void tab(AppCompatActivity pager, int index) throws InterruptedException {
        ((ViewGroup) pager.findViewById(R.id.tabViewLayout)).getChildAt(index).performClick();
        until(() -> loaded(pager));
    }

    static int recordType(int itemId) {
        try (Cursor c = OwnershipDatabase.instance.getReadableDatabase().rawQuery(
                "SELECT user_record_type FROM ownership WHERE item_id = ?", new String[]{String.valueOf(itemId)})) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    static void clickDialogItem(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View v = items.getAdapter().getView(i, null, items);
            List<String> t = new ArrayList<>();
            collect(v, t);
            if (t.contains(label)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no dialog item " + label);
    }

    void menu(AppCompatActivity pager, int id) {
        Toolbar toolbar = (Toolbar) view(pager, R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void eachTabListsItsRecords() throws Exception {
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned, 9, UserRecordTypes.ForSale), 0, GameViewPager.class);
        assertEquals(List.of("Super Mario Bros."), rows(games));
        assertTrue(texts(games).containsAll(List.of("Game", "$15", "Games shown: 1/1")));
        tab(games, 1);
        assertEquals(17, rows(games).size());
        assertTrue(rows(games).containsAll(List.of("Chrono Trigger", "Tetris", "Super Mario Bros.")));
        assertTrue(texts(games).containsAll(List.of("$60", "$250", "$900", "Games shown: 17/17")));
    }

    @Test
    public void itemPagerSelectsFirstTabAndListsRecordsPerType() throws Exception {
        LandingPageView landing = landing(18, UserRecordTypes.ForSale, 19, UserRecordTypes.Wishlist);
        ItemViewPager systems = openCategory(landing, 1, ItemViewPager.class);
        ViewGroup bar = systems.findViewById(R.id.tabViewLayout);
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(emptyShown(systems));
        tab(systems, 3);
        assertEquals(List.of("Super Nintendo Console"), rows(systems));
        assertTrue(bar.getChildAt(3).isSelected());
        tab(systems, 4);
        assertEquals(List.of("NES Console"), rows(systems));
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        GameViewPager games = openCategory(landing(), 0, GameViewPager.class);
        tab(games, 1);
        EditText search = (EditText) view(games, R.id.searchEditText);
        search.requestFocus();
        search.setText("metroid");
        System.out.println("DBG focus=" + games.getCurrentFocus() + " q=" + ((ItemListFragment) shown(games)).searchQuery + " vis=" + ((ItemListFragment) shown(games)).isVisibleToUser);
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
        System.out.println("DBG dialog=" + ShadowAlertDialog.getLatestAlertDialog());
        clickDialogItem("Release Date");
        System.out.println("DBG order=" + ((ItemListFragment) shown(games)).initArgs.getFilterSettings().orderBy);
        until(() -> rows(games).get(0).equals("Maniac Mansion"));
        assertEquals("Maniac Mansion", rows(games).get(0));
        TextView direction = (TextView) view(games, R.id.orderDirectionTextView);
        direction.performClick();
        until(() -> direction.getText().toString().equals("\u25bc"));
        until(() -> rows(games).get(0).equals("Echo Runner"));
        assertEquals("Echo Runner", rows(games).get(0));
    }

    /** Rows laid out side by side at the top of the shown list. */
    static int columns(AppCompatActivity pager) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) view(pager, R.id.listview);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).getTop() == list.getChildAt(0).getTop()) n++;
        return n;
    }

    @Test
    public void cellSizeCyclesAndIsRemembered() throws Exception {
        GameViewPager games = openCategory(landing(), 0, GameViewPager.class);
        tab(games, 1);
        assertEquals(1, columns(games));
        menu(games, R.id.grid_button);
        assertEquals(4, columns(games));
        menu(games, R.id.grid_button);
        assertEquals(3, columns(games));
        games.finish();
        GameViewPager again = openCategory(landing(), 0, GameViewPager.class);
        tab(again, 1);
        assertEquals(3, columns(again));
    }

    @Test
    public void randomButtonGoesToAnItem() throws Exception {
        GameViewPager games = openCategory(landing(), 0, GameViewPager.class);
        tab(games, 1);
        menu(games, R.id.random_button);
        idle(500);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailView.class.getName(), detail.getComponent().getClassName());
        ItemIDStruct item = detail.getParcelableExtra("com.belredex.obnerix.ItemIDMSG");
        assertTrue(item.itemId >= 1 && item.itemId <= 17);
    }

    @Test
    public void morePickerOpensATabPastTheBar() throws Exception {
        GameViewPager games = openCategory(landing(5, UserRecordTypes.Wishlist), 0, GameViewPager.class);
        ViewGroup bar = games.findViewById(R.id.tabViewLayout);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        clickDialogItem(games.getString(R.string.wishlist));
        until(() -> !rows(games).isEmpty());
        assertEquals(List.of("Chrono Trigger"), rows(games));
        assertTrue(bar.getChildAt(bar.getChildCount() - 1).isSelected());
    }

    @Test
    public void editModeBulkActions() throws Exception {
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned, 2, UserRecordTypes.Owned), 0, GameViewPager.class);
        view(games, R.id.editModeButton).performClick();
        ViewGroup actions = (ViewGroup) view(games, R.id.bottomToolbarActionLayout);
        assertEquals(View.VISIBLE, actions.getVisibility());
        Button move = (Button) actions.getChildAt(2);
        assertEquals("To trade/sell", move.getText().toString());
        assertFalse(move.isEnabled());
        row(games, "Super Mario Bros.").performClick();
        assertTrue(move.isEnabled());
        move.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> rows(games).size() == 1);
        assertEquals(UserRecordTypes.ForSale.getValue(), recordType(1));
        assertEquals(List.of("Legend of Zelda"), rows(games));

        view(games, R.id.editModeButton).performClick();
        row(games, "Legend of Zelda").performClick();
        ((Button) actions.getChildAt(0)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> emptyShown(games));
        assertEquals(-1, recordType(2));

        tab(games, 1);
        view(games, R.id.editModeButton).performClick();
        row(games, "Tetris").performClick();
        ((Button) ((ViewGroup) view(games, R.id.bottomToolbarActionLayout)).getChildAt(0)).performClick();
        Intent batch = shadowOf(app).getNextStartedActivity();
        assertEquals(BatchConfirmationView.class.getName(), batch.getComponent().getClassName());
    }

    @Test
    public void longPressOffersTheRowsActions() throws Exception {
        GameViewPager games = openCategory(landing(1, UserRecordTypes.Owned), 0, GameViewPager.class);
        row(games, "Super Mario Bros.").performLongClick();
        clickDialogItem("To trade/sell");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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

        ConfirmAddListener.addRecord(4, UserRecordTypes.Owned, 1, 0, 0, 0);
        AppVersionHelper.refreshList(games, ObnerixEnums$CommonListViewTypes.Collection);
        until(() -> rows(games).size() == 2);
        assertEquals(List.of("Super Mario Bros.", "Super Metroid"), rows(games));
    }
}
