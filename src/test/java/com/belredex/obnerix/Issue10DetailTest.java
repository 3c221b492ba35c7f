/*
 * Tests the item detail screen end to end against the data server. Each test syncs, optionally
 * writes owned records the app's own way, and opens the games pager. It then taps a row to open
 * DetailView, acts on the screen, and checks what is shown and what lands in the ownership tables.
 * Reopening the same row after onBackPressed proves that stored values are read back.
 */
package com.belredex.obnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.ImageGalleryView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LargeGameViewHolder;
import app.browse.ItemListFragment;
import app.listeners.ConfirmAddListener;

public class Issue10DetailTest extends AppTest {

    /**
     * Set by gamesWith; the list helpers below search this pager.
     */
    GameViewPager games;

    /** The games pager after the data sync, with owned records written the app's way. */
    private void gamesWith(int... ownedItemIds) throws Exception {
        LandingPageView landing = synced();
        // Written before the pager opens, so its first list load already contains these records.
        for (int id : ownedItemIds) ConfirmAddListener.addRecord(id, UserRecordTypes.Owned, 1, 0, 0, 0);
        ListView categories = landing.findViewById(R.id.listView);
        // The first landing category opens the games pager.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        games = follow(GameViewPager.class);
        // Waits until the visible list has exactly one row per owned id; with no ids, until the
        // list exists with no rows.
        waitFor(() -> list() != null && list().getChildCount() == ownedItemIds.length);
    }

    private RecyclerView list() {
        for (tabs.TabType t : tabs.TabType.values()) {
            Fragment f = games.getSupportFragmentManager().findFragmentByTag(t.toString());
            // Only an ItemListFragment with a visible view counts, so the current tab's list is
            // returned.
            if (f instanceof ItemListFragment && f.getView() != null && f.getView().getVisibility() == View.VISIBLE)
                return f.getView().findViewById(R.id.listview);
        }
        return null;
    }

    /** Taps the list row with that title and opens the detail screen it starts. */
    private DetailView fromRow(String title) throws Exception {
        RecyclerView list = list();
        // Only rows the RecyclerView has laid out are children, so a title further down the list
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title(list, i).equals(title)) {
                // Repeated taps get past the rows' one-tap-a-second limit.
                tapUntilStarted(row);
                DetailView detail = follow(DetailView.class);
                // Lets the detail screen's own loads settle before the test reads it.
                idle(500);
                return detail;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String title(RecyclerView list, int i) {
        // The row's holder must be a LargeGameViewHolder; its first line is the item title.
        return ((LargeGameViewHolder) list.getChildViewHolder(list.getChildAt(i))).firstLineView.getText().toString();
    }

    private void encyclopediaTab() throws InterruptedException {
        ((ViewGroup) games.findViewById(R.id.tabViewLayout)).getChildAt(1).performClick();
        // More than 3 rows means the full item list has loaded, not just owned items.
        waitFor(() -> list() != null && list().getChildCount() > 3);
    }

    private static String one(String sql) {
        // First column of the first row as text, e.g. "7" or "0.4" for numbers, and null for no
        // rows; the cursor is closed either way.
        try (Cursor c = OwnershipDatabase.instance.getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void showsItemDataPricesAndHistoryChart() throws Exception {
        // No owned records; the item is reached through the encyclopedia tab.
        gamesWith();
        encyclopediaTab();
        DetailView detail = fromRow("Mega Man 2");
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("Mega Man 2"));
        assertTrue(shown.contains("Nintendo Entertainment System"));
        assertTrue(shown.contains("06/01/1989"));
        assertTrue(shown.contains("Platformer"));
        assertTrue(shown.contains("Capcom"));
        assertTrue(shown.contains("Mega Man 2, from the data server's seed data."));
        assertTrue(shown.toString(), shown.contains("Loose: $35"));
        assertTrue(shown.contains("CIB: $120"));
        assertTrue(shown.contains("New: $500"));
        assertTrue(shown.contains("Box: $43"));
        // Expanding the overview turns the button into "Less".
        detail.views.overviewMoreButton.performClick();
        assertEquals("Less", detail.views.overviewMoreButton.getText().toString());
        detail.findViewById(R.id.priceChartingURLLink).performClick();
        // The link is opened as an ACTION_VIEW intent, not inside the app.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://www.pricecharting.com/"));

        detail.findViewById(R.id.showPriceChartButton).performClick();
        LineChart chart = detail.findViewById(R.id.priceChartView);
        waitFor(() -> chart.getData() != null);
        // Three data sets with 36 entries counted across all of them.
        assertEquals(3, chart.getData().getDataSetCount());
        assertEquals(36, chart.getData().getEntryCount());
        // Entry 11 of the first set equals the $35 loose price shown above.
        assertEquals(35f, chart.getData().dataSets.get(0).getEntryForIndex(11).y, 0.01f);
        // the price axis labels a value with the nearest whole price
        assertEquals("$35", chart.getAxisLeft().valueFormatter.b(35f));
        // 12.3 formats as $12, so fractions are dropped from axis labels.
        assertEquals("$12", chart.getAxisLeft().valueFormatter.b(12.3f));
    }

    @Test
    public void editedOwnershipFormIsStoredOnLeavingAndShownAgain() throws Exception {
        // Item 3 owned; on a fresh database its ownership row gets id 1.
        gamesWith(3);
        long ownershipId = 1;
        DetailView detail = fromRow("Mega Man 2");
        ((CheckBox) detail.findViewById(R.id.manualCheckBox)).performClick();
        ((CheckBox) detail.findViewById(R.id.boxCheckBox)).performClick();
        ((RatingBar) detail.findViewById(R.id.gameRatingView)).setRating(4f);
        ((EditText) detail.findViewById(R.id.paidTextField)).setText("12.50");
        ((EditText) detail.findViewById(R.id.userGameNotesEditTextView)).setText("Label worn");
        ((SeekBar) detail.findViewById(R.id.progressSeekBar)).setProgress(40);
        // Leaving the screen is what stores the form.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        assertEquals("7", one("SELECT ownership_mask FROM ownership WHERE id = " + ownershipId));
        // The 4-star rating is stored as 8.0.
        assertEquals(8.0, Double.parseDouble(one("SELECT item_quality FROM quality WHERE ownership_id = " + ownershipId)), 0.001);
        // 12.50 is stored as 1250, the price in cents.
        assertEquals("1250", one("SELECT user_paid FROM user_paid WHERE ownership_id = " + ownershipId));
        assertEquals("Label worn", one("SELECT note FROM notes WHERE ownership_id = " + ownershipId));
        // Progress 40 on the seek bar is stored as completeness 0.4.
        assertEquals("0.4", one("SELECT completeness FROM completeness WHERE item_id = 3"));
        // A start date is recorded once progress is above zero.
        assertNotNull(one("SELECT started_at FROM completeness WHERE item_id = 3"));

        // Reopening the same row shows the values read back from the database.
        DetailView again = fromRow("Mega Man 2");
        assertTrue(((CheckBox) again.findViewById(R.id.boxCheckBox)).isChecked());
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.gameRatingView)).getRating(), 0.01f);
        assertEquals("12.50", ((EditText) again.findViewById(R.id.paidTextField)).getText().toString());
        assertEquals("Label worn", ((EditText) again.findViewById(R.id.userGameNotesEditTextView)).getText().toString());
        assertEquals(40, ((SeekBar) again.findViewById(R.id.progressSeekBar)).getProgress());
        // CIB list price $120 against $12.50 paid
        assertEquals("+$107.50", ((TextView) again.findViewById(R.id.paidPerformanceLabel)).getText().toString());
        // an emptied paid price leaves the stored one
        ((EditText) again.findViewById(R.id.paidTextField)).setText("");
        again.onBackPressed();
        // Still 1250 after clearing the field.
        assertEquals("1250", one("SELECT user_paid FROM user_paid WHERE ownership_id = " + ownershipId));
        // a paid price with cents is stored as entered
        DetailView third = fromRow("Mega Man 2");
        ((EditText) third.findViewById(R.id.paidTextField)).setText("19.99");
        third.onBackPressed();
        // 19.99 is stored as 1999 with no rounding.
        assertEquals("1999", one("SELECT user_paid FROM user_paid WHERE ownership_id = " + ownershipId));
    }

    @Test
    public void progressChangeKeepsStartDateAndOverpayingShowsOneMinus() throws Exception {
        // Item 6 owned.
        gamesWith(6);
        DetailView detail = fromRow("Sonic the Hedgehog");
        ((SeekBar) detail.findViewById(R.id.progressSeekBar)).setProgress(30);
        ((EditText) detail.findViewById(R.id.paidTextField)).setText("20.50");
        detail.onBackPressed();
        String started = one("SELECT started_at FROM completeness WHERE item_id = 6");
        // Setting progress to 30 also recorded a start date.
        assertNotNull(started);

        DetailView again = fromRow("Sonic the Hedgehog");
        // loose list price $8 against $20.50 paid
        assertEquals("-$12.50", ((TextView) again.findViewById(R.id.paidPerformanceLabel)).getText().toString());
        ((SeekBar) again.findViewById(R.id.progressSeekBar)).setProgress(60);
        again.onBackPressed();
        // 60 is stored as 0.6.
        assertEquals("0.6", one("SELECT completeness FROM completeness WHERE item_id = 6"));
        // A later progress change keeps the first start date.
        assertEquals(started, one("SELECT started_at FROM completeness WHERE item_id = 6"));

        DetailView third = fromRow("Sonic the Hedgehog");
        ((SeekBar) third.findViewById(R.id.progressSeekBar)).setProgress(0);
        third.onBackPressed();
        // Progress 0 deletes the completeness row for the item.
        assertNull(one("SELECT item_id FROM completeness WHERE item_id = 6"));
    }

    @Test
    public void reassignMovesTheRecordToThePickedItem() throws Exception {
        // Item 3 owned as ownership row 1, then moved to another item.
        gamesWith(3);
        long ownershipId = 1;
        DetailView detail = fromRow("Mega Man 2");
        shadowOf(detail).clickMenuItem(R.id.reassign_button);
        // Reassign starts ResolveItemSelectView for a result.
        Intent sent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ResolveItemSelectView.class.getName(), sent.getComponent().getClassName());

        ResolveItemSelectView resolve = Robolectric.buildActivity(ResolveItemSelectView.class, sent).setup().get();
        idle(500);
        // The search opens with the current item's title as its query.
        assertEquals("Mega Man 2", ResolveItemSelectView.getSearchState().query);
        EditText search = resolve.findViewById(R.id.searchEditText);
        search.setText("Zelda");
        RecyclerView list = resolve.recyclerView;
        // Typing Zelda filters the list down to the single matching row.
        waitFor(() -> list.getChildCount() == 1 && title(list, 0).equals("Legend of Zelda"));
        assertEquals("Legend of Zelda", title(list, 0));
        // The tap selects the row; the resolve menu action then finishes the screen with it.
        list.getChildAt(0).performClick();
        idle(200);
        shadowOf(resolve).clickMenuItem(R.id.action_resolve_selected_items);
        assertTrue(resolve.isFinishing());

        // The picker was built on its own, so its result is handed back to the detail screen by
        // hand.
        shadowOf(detail).receiveResult(sent, shadowOf(resolve).getResultCode(), shadowOf(resolve).getResultIntent());
        idle(500);
        // The ownership row now points at item 2.
        assertEquals("2", one("SELECT item_id FROM ownership WHERE id = " + ownershipId));
        // The detail screen now shows the new item's title.
        assertTrue(texts(detail).contains("Legend of Zelda"));
    }

    @Test
    public void galleryOpensWithTheItemsImagesAndSharesOne() throws Exception {
        gamesWith();
        encyclopediaTab();
        DetailView detail = fromRow("Chrono Trigger");
        // The first thumbnail having a drawable shows the images have loaded.
        waitFor(() -> ((android.widget.ImageView) detail.findViewById(R.id.thumbnail_1)).getDrawable() != null);
        // This item takes its images from the image map, which the gallery below depends on.
        assertTrue(detail.usingImageMap);
        detail.views.heroImage.performClick();
        ImageGalleryView gallery = follow(ImageGalleryView.class);
        // Front and back cover URLs, in that order.
        assertEquals(2, gallery.fullUrls.size());
        assertTrue(gallery.fullUrls.get(0).contains("covers/5.png"));
        assertTrue(gallery.fullUrls.get(1).contains("covers/5-back.png"));

        gallery.findViewById(R.id.shareButton).performClick();
        // The share runs in the background, so the chooser intent is polled for.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps an ACTION_SEND of a JPEG.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The shared image is written to the image directory before sharing.
        assertTrue(new java.io.File(storage.AppStorage.getImageDir(), "share_image.jpg").length() > 0);

        // extras without the URL list open an empty gallery
        ImageGalleryView empty = Robolectric.buildActivity(ImageGalleryView.class,
                new Intent(app, ImageGalleryView.class).putExtra("com.belredex.obnerix.ItemIDMSG", 5)).setup().get();
        // Only the item id extra is given, so the gallery has no URLs.
        assertEquals(0, empty.fullUrls.size());
    }
}
