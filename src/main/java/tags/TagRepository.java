/*
 * Reads and writes rows of the tags table through an OwnershipDatabase, and holds a few activity
 * helpers: orientation lock, keep-screen-on, tracking of one started activity, and opening an
 * item's detail screen from an intent. The only shared state is startedActivity, which
 * setActivityStarted sets and clears.
 */
package tags;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.view.WindowManager;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.view.items.DetailView;
import com.google.android.material.internal.h0_2;

import models.MetacriticInfo;

/**
 * The user's tags (tags table) and a few activity-state helpers.
 */
public class TagRepository {
	/** The settings activity currently between onStart and onStop, if any. */
	public static Activity startedActivity;

	/** Null when no tag has that id. */
	public static MetacriticInfo getTag(OwnershipDatabase db, int tagId) {
		// The id is bound as a query argument, so it goes in as a value and is never spliced into
		// the SQL text.
		Cursor cursor = db.getReadableDatabase().rawQuery("SELECT tag_id, tag, color_id FROM tags WHERE tag_id = ?",
				new String[]{Integer.toString(tagId)});
		MetacriticInfo tag = null;
		// moveToFirst is false when no row matches, and tag then stays null.
		if (cursor.moveToFirst()) {
			tag = new MetacriticInfo(1);
			tag.id = cursor.getInt(0);
			tag.name = cursor.getString(1);
			tag.colorIndex = cursor.getInt(2);
		}
		h0_2.closeCursor(cursor);
		return tag;
	}

	/** Adds a tag, or gives an existing tag of that name the colour; returns its id. */
	public static long saveTag(int colorIndex, OwnershipDatabase db, String name) {
		// Insert first so the update below always finds a row; if the name already exists, the
		// insert is skipped by OR IGNORE.
		db.getWritableDatabase().execSQL("INSERT OR IGNORE INTO tags (tag, color_id) VALUES (?, ?)", new Object[]{name, colorIndex});
		// Sets the colour for a new and an existing tag alike; e.g. saveTag(3, db, "RPG") with
		// "RPG" stored at colour 1 adds no row, changes the colour to 3, and returns the existing
		// id.
		db.getWritableDatabase().execSQL("UPDATE tags SET color_id = ? WHERE tag = ?", new Object[]{colorIndex, name});
		Cursor cursor = db.getReadableDatabase().rawQuery("SELECT tag_id FROM tags WHERE tag = ?", new String[]{name});
		// -1 only if the select finds no row with that name.
		long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
		h0_2.closeCursor(cursor);
		return id;
	}

	public static ColorStateList colorListOf(int color) {
		return ColorStateList.valueOf(color);
	}

	/** Keeps the activity in its current orientation while a long job runs. */
	public static void setLocked(Activity activity, boolean locked) {
		// LOCKED keeps the current orientation; unlocking returns the choice to the system with
		// UNSPECIFIED.
		activity.setRequestedOrientation(locked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/** Keeps the screen on while work is in progress. */
	public static void setProgressVisible(Activity activity, boolean visible) {
		// Posted to the UI thread, because window flags are changed there, so callers on
		// background threads can use it.
		activity.runOnUiThread(() -> {
			if (visible) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	public static void setActivityStarted(Activity activity, boolean started) {
		if (started) {
			// A newly started activity replaces any earlier one.
			startedActivity = activity;
		} else if (startedActivity == activity) {
			startedActivity = null;
		}
	}

	/** An intent whose data ends in an item id (e.g. .../item/123) opens that item. */
	public static void handleIntent(Activity activity, Intent intent) {
		Uri uri = intent == null ? null : intent.getData();
		String last = uri == null ? null : uri.getLastPathSegment();
		// 1 to 9 digits keep parseInt within int range, since 999999999 is below
		// Integer.MAX_VALUE; anything else, including a missing intent or data, is ignored.
		if (last == null || !last.matches("\\d{1,9}")) return;
		Intent detail = new Intent(activity, DetailView.class);
		// E.g. data ending in /item/123 sends item id 123 with -1 as the second field.
		detail.putExtra("com.belredex.obnerix.ItemIDMSG", new ItemIDStruct(Integer.parseInt(last), -1));
		activity.startActivity(detail);
	}
}
