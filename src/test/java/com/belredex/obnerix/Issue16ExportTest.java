/*
 * Tests the drawer's Export entry (spreadsheet and restore point), restoring from a shared file,
 * auto backups and the two-week backup reminder. start seeds owned, wishlisted and tagged records.
 * drawer, pick and yes click drawer rows, dialog list rows and positive buttons, each followed by
 * idling. awaitShare polls while the export runs off the main thread until the share chooser is
 * started. titles reads every ownership title, sorted and joined with "|", so one string
 * comparison shows which records a restore left.
 */
package com.belredex.obnerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import app.listeners.ConfirmAddListener;
import backup.BackupNotifier;
import backup.AutoBackups;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.landing.LandingPageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Issue 16: export, restore points and auto backups, from the drawer. */
public class Issue16ExportTest extends AppTest {

    LandingPageView landing;
    /**
     * Set in start, and read by titles and the seeding helpers.
     */
    OwnershipDatabase db;

    /** Landing page after the sync: two owned games (Super Mario Bros. tagged, rated, paid 12.34) and a wishlisted one. */
    void start() throws Exception {
        landing = synced();
        db = OwnershipDatabase.instance;
        // The returned ownership id is needed both for the paid price and for the tag link below.
        long mario = ConfirmAddListener.addRecord(1, UserRecordTypes.Owned, 1, 5, 3, 4);
        // 1234 cents appear in the spreadsheet as "12.34".
        BackupNotifier.updatePaidCents(1234, mario, db);
        ConfirmAddListener.addRecord(4, UserRecordTypes.Owned, 7, 0, 0, 0);
        ConfirmAddListener.addRecord(6, UserRecordTypes.Wishlist, 0, 0, 0, 0);
        ContentValues tag = new ContentValues();
        tag.put("tag", "Favorite");
        long favorite = db.insertRow("tags", tag);
        tag.put("tag", "Spare");
        // "Spare" is never linked, so it must not appear in any exported row.
        db.insertRow("tags", tag);
        ContentValues link = new ContentValues();
        link.put("ownership_id", mario);
        link.put("tag_id", favorite);
        db.insertRow("owned_items_tags", link);
    }

    void drawer(MainMenuOption option) {
        ListView drawer = landing.drawerList;
        int row = option.ordinal();
        drawer.performItemClick(drawer.getChildAt(row), row, row);
        idle(100);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void pick(AlertDialog dialog, int row) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        idle(100);
    }

    static void yes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The send intent of the share chooser that a background export starts. */
    Intent awaitShare() throws InterruptedException {
        // Up to 250 rounds of idling and a 20 ms sleep before giving up.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent is
            // returned.
            if (intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())) return intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Thread.sleep(20);
        }
        throw new AssertionError("nothing shared");
    }

    String titles() {
        // The inner query orders the titles so that group_concat joins them in a fixed order. With
        // no rows the result is SQL NULL.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT group_concat(title, '|') FROM (SELECT title FROM ownership ORDER BY title)", null);
        c.moveToFirst();
        String titles = c.getString(0);
        c.close();
        return titles;
    }

    @Test
    public void spreadsheetHasOneRowPerChosenRecordWithItsOwnTags() throws Exception {
        start();
        drawer(MainMenuOption.Export);
        // Row 1 of the export dialog is the spreadsheet. Row 0, used in
        // restorePointBringsRecordsBack, is the restore point.
        pick(dialog(), 1);
        AlertDialog types = dialog();
        pick(types, 2); // leave out the wishlist
        yes(types);
        Intent share = awaitShare();
        assertEquals("text/plain", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        String csv = new String(app.getContentResolver().openInputStream(uri).readAllBytes(), StandardCharsets.UTF_8);
        String[] lines = csv.split("\n");
        // One header line plus the two owned records; the wishlist record was left out.
        assertEquals(3, lines.length);
        // The header has 22 comma-separated fields. Splitting on commas only works while no header
        // field itself contains a comma.
        assertEquals(22, lines[0].split(",").length);
        assertTrue(lines[1], lines[1].startsWith("\"Nintendo Entertainment System\",\"Games\",\"Owned\",\"Super Mario Bros.\",\"United States\",\"Official\","));
        assertTrue(lines[1], lines[1].contains(",\"Game\",\"15\",\"45\",\"300\",\"15\",\"12.34\",5,4,3,"));
        assertTrue(lines[1], lines[1].endsWith(",\"Favorite\""));
        assertTrue(lines[2], lines[2].startsWith("\"Super Nintendo\",\"Games\",\"Owned\",\"Super Metroid\","));
        assertTrue(lines[2], lines[2].contains(",\"Complete\",\"40\",\"125\",\"400\",\"125\","));
        // Super Metroid has no tag, so its last field is an empty quoted string.
        assertTrue(lines[2], lines[2].endsWith(",\"\""));
    }

    @Test
    public void restorePointBringsRecordsBack() throws Exception {
        start();
        drawer(MainMenuOption.Export);
        pick(dialog(), 0);
        Uri uri = awaitShare().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.toString().endsWith("_ge_restore_point.ged"));
        // Mario is removed and Tetris added, so the restore must both bring back a record and drop
        // one.
        db.getWritableDatabase().execSQL("DELETE FROM ownership WHERE item_id = 1");
        ConfirmAddListener.addRecord(9, UserRecordTypes.Owned, 1, 0, 0, 0);
        assertEquals("Sonic the Hedgehog|Super Metroid|Tetris", titles());

        // the restore point opened with the app
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/octet-stream");
        // The manifest resolves a VIEW intent for this file to LandingPageView, as it happens when
        // the app opens the file.
        assertEquals(LandingPageView.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        Robolectric.buildActivity(LandingPageView.class, open).setup();
        idle(100);
        yes(dialog());
        // The restore replaces the table: Tetris is gone and Mario is back.
        assertEquals("Sonic the Hedgehog|Super Mario Bros.|Super Metroid", titles());
    }

    @Test
    public void fileThatIsNoZipLeavesTheRecords() throws Exception {
        start();
        File text = new File(app.getFilesDir(), "notes.ged");
        java.nio.file.Files.writeString(text.toPath(), "not a restore point");
        // The intent carries no MIME type, only the file URI.
        Robolectric.buildActivity(LandingPageView.class, new Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(text))).setup();
        idle(100);
        yes(dialog());
        // After confirming, a second dialog reports the failure, and the titles show the records
        // untouched.
        assertEquals("Restore point failed!", shadowOf(dialog()).getTitle().toString());
        assertEquals("Sonic the Hedgehog|Super Mario Bros.|Super Metroid", titles());
    }

    @Test
    public void foregroundWritesTheAutoBackupThatAnEmptyCollectionOffers() throws Exception {
        // At 13 days no reminder dialog appears, so it cannot get in the way of the offer checked
        // below.
        startWithLastReminder(13);
        follow(LandingPageView.class);
        assertEquals(1, AutoBackups.getAutoBackups().size());
        OwnershipDatabase.instance.getWritableDatabase().execSQL("DELETE FROM ownership");

        // A fresh landing page with an empty ownership table brings the auto-backup offer.
        Robolectric.buildActivity(LandingPageView.class).setup();
        idle(100);
        AlertDialog offer = dialog();
        assertEquals("Load AutoBackup?", shadowOf(offer).getTitle().toString());
        yes(offer);
        pick(dialog(), 0);
        yes(dialog());
        // One row, the single record that startWithLastReminder wrote before the backup was taken.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(OwnershipDatabase.instance.getReadableDatabase(), "ownership"));
    }

    /** A collection and a last backup reminder that many days ago; then the app starts. */
    void startWithLastReminder(int days) {
        ContentValues record = new ContentValues();
        record.put("item_id", 1);
        record.put("user_record_type", UserRecordTypes.Owned.getValue());
        OwnershipDatabase.instance.insertRow("ownership", record);
        // 24L makes the product a long in milliseconds, so larger day counts cannot overflow int.
        long ago = days * 24L * 3600 * 1000;
        AppPrefs.getPrefs().edit().putLong("backupNotification", System.currentTimeMillis() - ago).commit();
        launch();
    }

    @Test
    public void reminderWaitsTwoWeeks() throws Exception {
        startWithLastReminder(13);
        follow(LandingPageView.class);
        // 13 days is short of the two weeks, so no dialog is shown at all.
        assertNull(dialog());
    }

    @Test
    public void reminderShowsWhenTheLastIsTwoWeeksOld() throws Exception {
        startWithLastReminder(15);
        follow(LandingPageView.class);
        AlertDialog reminder = dialog();
        assertNotNull(reminder);
        assertTrue(shadowOf(reminder).getMessage().toString().startsWith("Has it been a while since you've backed up"));
        // Showing the reminder resets the stored time to now, within a minute.
        assertTrue(System.currentTimeMillis() - AppPrefs.getPrefs().getLong("backupNotification", 0) < 60000);
    }
}
