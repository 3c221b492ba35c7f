/*
 * Turns a FilterSettings into an ItemTableParams. createParams copies the sort order and filters,
 * then getParams lays the list's own fixed scope on top, so the subclass's record type, category
 * and platform always win over the user's settings. The remaining static helpers stand alone: tag
 * link reads and writes, a free-space check, restore-point loading and the intent that triggers
 * it, URI opening and encoding, and error reporting that logs and toasts.
 */
package params;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import androidx.emoji2.text.Task;

import com.belredex.obnerix.database.ItemTableFilters;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.google.android.material.internal.h0_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.filters.OrphanMode;
import storage.AppStorage;

/**
 * Builds the query params of an item list from its filter settings; a subclass adds what its list
 * is (record type, category, platform). Also the static helpers for tag links, restore points,
 * URLs and incoming intents.
 */
public abstract class ItemParamsFactory {
	/**
	 * Null for a catalogue list; getParams then marks the params as not coming from owned records.
	 */
	public final UserRecordTypes recordType;
	public final DBTypes dbType;
	/**
	 * When set, restricts the list to this single platform, replacing any platform choice in the
	 * settings.
	 */
	public final Integer platformId;
	public final WeakReference activityRef;

	protected ItemParamsFactory(UserRecordTypes recordType, DBTypes dbType, Integer platformId, WeakReference activityRef) {
		this.recordType = recordType;
		this.dbType = dbType;
		this.platformId = platformId;
		this.activityRef = activityRef;
	}

	/** The params of this list for the given settings and search text. */
	public ItemTableParams getParams(FilterSettings settings, String search) {
		// The settings are applied first and the fixed scope is written after, so the scope always
		// overwrites the matching settings fields.
		ItemTableParams params = createParams(settings, search);
		params.fromOwned = recordType != null;
		params.filters.userRecordType = recordType;
		// dbType must be non-null here; every list takes its categories from it.
		params.filters.categories = dbType.toDBWebsiteTypes();
		if (platformId != null) {
			params.filters.platforms = new ArrayList<>();
			params.filters.platforms.add(platformId);
		}
		return params;
	}

	public static ItemTableParams createParams(FilterSettings settings, String search) {
		ItemTableParams params = new ItemTableParams();
		params.searchString = search;
		// Without settings, only the search text is set and every filter keeps the ItemTableParams
		// defaults.
		if (settings == null) return params;
		params.orderByOptions = settings.orderBy;
		params.orderAscending = settings.ascending;
		ItemTableFilters filters = params.filters;
		// Lists are copied so later edits to the settings do not change params already built; a
		// null list stays null.
		filters.platforms = copy(settings.platformIds);
		filters.countries = copy(settings.countryFilterIds);
		filters.releaseTypes = copy(settings.releaseTypeFilterIds);
		// A genre id of 0 is a real filter and only negative ids mean none, while for tags 0 or
		// below means none.
		filters.genre = settings.genreId >= 0 ? settings.genreId : null;
		filters.tagFilter = settings.tagId > 0 ? settings.tagId : null;
		filters.playedOptions = settings.playedOption;
		filters.nowPlaying = settings.playing;
		filters.digitalPhysicalOptions = settings.digitalPhysicalOption;
		filters.missingOptions = settings.missingOption;
		filters.ownedFilter = settings.ownershipMask;
		filters.ownedFilterExactMatch = settings.exactOwnership;
		filters.showDuplicatesOnly = settings.duplicatesOnly;
		filters.orphansOnly = settings.orphanMode == OrphanMode.Orphans;
		// Player counts expand to every count in the range: min 2 and max 4 give [2, 3, 4]. A max
		// below min gives [min] alone, and min 0 means no player filter.
		if (settings.minPlayers > 0) {
			filters.numberOfPlayers = new ArrayList<>();
			int max = Math.max(settings.maxPlayers, settings.minPlayers);
			for (int n = settings.minPlayers; n <= max; n++) filters.numberOfPlayers.add(n);
		}
		return params;
	}

	private static List<Integer> copy(List<Integer> list) {
		return list == null ? null : new ArrayList<>(list);
	}

	/** The tag ids linked to an ownership record. */
	public static int[] getTagIds(OwnershipDatabase db, long ownershipId) {
		// Ordered by tag id, so the result is ascending.
		Cursor cursor = db.getReadableDatabase().rawQuery(
				"SELECT tag_id FROM owned_items_tags WHERE ownership_id = ? ORDER BY tag_id",
				new String[]{Long.toString(ownershipId)});
		// Sized from getCount, so the loop fills exactly that many slots.
		int[] ids = new int[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) ids[i] = cursor.getInt(0);
		h0_2.closeCursor(cursor);
		return ids;
	}

	public static void addTag(int tagId, long ownershipId, OwnershipDatabase db) {
		// INSERT OR IGNORE skips a row that clashes on a unique or primary key, so re-adding a
		// link does not throw.
		db.getWritableDatabase().execSQL("INSERT OR IGNORE INTO owned_items_tags (ownership_id, tag_id) VALUES (?, ?)",
				new Object[]{ownershipId, tagId});
	}

	public static Task failedTask(Exception e) {
		Task task = new Task();
		// The returned Task already carries e as its exception.
		task.setException(e);
		return task;
	}

	/** True when less than 50 MB are free for the databases. */
	public static boolean isLowDiskSpace() {
		try {
			// The limit is 50 × 1024 × 1024 = 52,428,800 bytes. If StatFs fails on the path, the
			// check reports enough space.
			return new StatFs(AppStorage.getDatabaseDirectory()).getAvailableBytes() < 50L * 1024 * 1024;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Replaces the ownership database with the one in the restore point (a .ged zip) at path. */
	public static boolean loadRestorePoint(Activity activity, String path) throws java.io.IOException {
		// The archive is unpacked into the storage directory and must yield ownership_database.db
		// there.
		String dir = AppStorage.getDirectory(), db = AppStorage.joinPath(dir, "ownership_database.db");
		try (java.io.InputStream in = new java.io.FileInputStream(path)) {
			// The instance check comes first, so nothing is extracted when no ownership database
			// is open.
			if (OwnershipDatabase.instance == null || !helpers.AppVersionHelper.extractArchive(in, dir) || !new File(db).isFile()) return false;
		}
		// The extracted copy is deleted once the replace returns, and the replaced database is
		// migrated when needsMigration reports so.
		OwnershipDatabase.instance.replaceWithDatabase(db);
		new File(db).delete();
		if (OwnershipDatabase.instance.needsMigration()) OwnershipDatabase.instance.migrate();
		// Success means the restored database reports a version above 0.
		return OwnershipDatabase.instance.getVersion() > 0;
	}

	/** Opens a URL (or other URI) picked from a list. */
	public static void open(Activity activity, Object value) {
		// A null value does nothing; anything else is turned into a URI through toString.
		if (value == null) return;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value.toString())));
		} catch (RuntimeException e) {
			// A failure to start, such as no app for the URI, is reported with a toast instead of
			// propagating.
			reportError(e, activity);
		}
	}

	/** A restore-point (.ged) file opened with the app: asks, then restores it; false for any other intent. */
	public static boolean isIntentHandled(Activity activity, Intent intent) {
		// Only a VIEW intent that carries data qualifies.
		if (intent == null || intent.getData() == null || !Intent.ACTION_VIEW.equals(intent.getAction())) return false;
		Uri uri = intent.getData();
		String name = uri.getLastPathSegment();
		// The provider's display name is preferred over the URI's last segment when it can be
		// read.
		try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
		} catch (RuntimeException e) {
			// not a content uri: the path's last segment names the file
		}
		// Locale.US keeps the lower-casing independent of the device language, so "BACKUP.GED"
		// matches.
		if (name == null || !name.toLowerCase(java.util.Locale.US).endsWith(".ged")) return false;
		dialogs.AlertDialogBuilder builder = new dialogs.AlertDialogBuilder(activity);
		builder.setTitle("Load restore point?");
		builder.setMessage("This replaces your current collection with " + name + ".");
		// The restore runs only from the yes button; the method returns true as soon as the dialog
		// is shown, before the user answers.
		builder.setPositiveButton("yes", new com.belredex.obnerix.view.MoveOrRestoreListener(activity, activity.getContentResolver(), uri, name, 2));
		builder.setNegativeButton("no", null);
		builder.show();
		return true;
	}

	public static String encodePath(String text) {
		// URLEncoder writes spaces as "+", which a path would take literally. A real "+" in the
		// text is already encoded as %2B, so only spaces change: "Big Race" becomes "Big%20Race".
		return encodeQuery(text).replace("+", "%20");
	}

	public static String encodeQuery(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// The fallback returns the text unencoded.
			return text;
		}
	}

	public static String replaceSpaces(String text, String replacement) {
		// Trims, then collapses each whitespace run into one replacement: "  Big   Race " with "_"
		// gives "Big_Race".
		return text.trim().replaceAll("\\s+", replacement);
	}

	public static void reportError(Exception e, Activity activity) {
		// Always logs. The toast is posted to the UI thread so this can be called from a worker
		// thread, and it is skipped when activity is null.
		Log.e("Obnerix", "error", e);
		if (activity != null) {
			activity.runOnUiThread(() -> Toast.makeText(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show());
		}
	}
}
