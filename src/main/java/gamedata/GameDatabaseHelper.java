/*
 * Answers lookups against the encyclopedia SQLite database, each by one parameterised query whose
 * cursor is closed before the result is returned. Shared use goes through the lazy singleton from
 * getInstance. The public constructor builds an instance that only carries the ownership filter's
 * check box views.
 */
package gamedata;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.descriptors.ReleaseTypes;
import com.google.android.material.internal.h0_2;

import java.util.ArrayList;
import java.util.List;

import models.CountryInfo;
import models.GroupInfo;
import models.PlatformGroup;
import models.PlatformInfo;

/**
 * Lookups of the encyclopedia's platforms, platform groups, countries, genres and release types.
 * The instance made with views is the owned-components binding of the ownership filter dialog.
 */
public class GameDatabaseHelper {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static GameDatabaseHelper instance;

	public View root;
	public View boxCheckBox;
	public View gameCheckBox;
	public View manualCheckBox;
	public View newCheckBox;
	public View otherCheckBox;

	private GameDatabaseHelper() {
	}

	public GameDatabaseHelper(View root, View boxCheckBox, View gameCheckBox, View manualCheckBox, View newCheckBox, View otherCheckBox, int kind) {
		this.root = root;
		this.boxCheckBox = boxCheckBox;
		this.gameCheckBox = gameCheckBox;
		this.manualCheckBox = manualCheckBox;
		this.newCheckBox = newCheckBox;
		this.otherCheckBox = otherCheckBox;
	}

	/**
	 * synchronized, so two threads making the first call still get the same instance.
	 */
	public static synchronized GameDatabaseHelper getInstance() {
		if (instance == null) instance = new GameDatabaseHelper();
		return instance;
	}

	/**
	 * Every argument becomes text through String.valueOf because rawQuery binds only strings, so
	 * 42 is bound as "42" and a null argument as "null". The caller owns the returned cursor and
	 * must close it.
	 */
	private static Cursor query(String sql, Object... args) {
		String[] strings = new String[args.length];
		for (int i = 0; i < args.length; i++) strings[i] = String.valueOf(args[i]);
		SQLiteDatabase db = EncyclopediaDatabase.getInstance().getReadableDatabase();
		return db.rawQuery(sql, strings);
	}

	/** An unknown platform gives a record with that id and no name or image. */
	public PlatformInfo getPlatform(int platformId) {
		// The subquery takes one image filename for the platform, and with no ORDER BY any
		// matching row may be picked; no image leaves imagePath null.
		Cursor cursor = query("SELECT p.id, p.name, p.short_name, p.abbr_name, (SELECT filename FROM images_platforms i WHERE i.platform_id = p.id LIMIT 1) FROM platforms p WHERE p.id = ?", platformId);
		PlatformInfo info = new PlatformInfo();
		info.id = platformId;
		// An unknown id skips this block, so the record keeps the requested id and null name,
		// short name, abbreviation and image path.
		if (cursor.moveToFirst()) {
			info.name = cursor.getString(1);
			info.shortName = cursor.getString(2);
			info.abbrName = cursor.getString(3);
			info.imagePath = cursor.getString(4);
		}
		h0_2.closeCursor(cursor);
		return info;
	}

	/** Null when the id is null or unknown. */
	public CountryInfo getCountry(Integer countryId) {
		// Checked before the query so null never reaches the bound argument.
		if (countryId == null) return null;
		Cursor cursor = query("SELECT id, name, iso_code, filename, blur_hash FROM countries WHERE id = ?", countryId);
		CountryInfo info = null;
		if (cursor.moveToFirst()) {
			info = new CountryInfo();
			info.id = cursor.getInt(0);
			info.name = cursor.getString(1);
			// A null iso_code becomes "", so countryCode is never null on a returned record.
			info.countryCode = cursor.isNull(2) ? "" : cursor.getString(2);
			info.imagePath = cursor.getString(3);
			info.blurHash = cursor.getString(4);
		}
		h0_2.closeCursor(cursor);
		return info;
	}

	/** "" when the genre is unknown. */
	public String getGenreName(int genreId) {
		Cursor cursor = query("SELECT name FROM genres WHERE id = ?", genreId);
		// Only the first row is read.
		String name = cursor.moveToFirst() ? cursor.getString(0) : "";
		h0_2.closeCursor(cursor);
		return name;
	}

	public String getReleaseTypeName(int releaseTypeId) {
		ReleaseTypes type = ReleaseTypes.fromInt(releaseTypeId);
		// Does not touch the database; an id that ReleaseTypes.fromInt does not map gives
		// "Unknown".
		return type != null ? type.toString() : "Unknown";
	}

	/** The groups of one meta type (manufacturers or kinds of platform), by name. */
	public List<GroupInfo> getGroupsByMeta(int metaId) {
		// An unknown meta id gives an empty list, not null.
		Cursor cursor = query("SELECT id, name, description, meta_id FROM platform_group_types WHERE meta_id = ? ORDER BY name", metaId);
		List<GroupInfo> groups = new ArrayList<>();
		while (cursor.moveToNext()) {
			GroupInfo group = new GroupInfo();
			group.id = cursor.getInt(0);
			group.name = cursor.getString(1);
			group.description = cursor.getString(2);
			group.metaId = cursor.getInt(3);
			groups.add(group);
		}
		h0_2.closeCursor(cursor);
		return groups;
	}

	/** The platforms of a group, by platform name. */
	public PlatformGroup getPlatformGroup(int groupId) {
		// The inner join drops group entries whose platform has no row in platforms, so every
		// returned id can be looked up with getPlatform.
		Cursor cursor = query("SELECT g.platform_id FROM platform_groups g INNER JOIN platforms p ON (p.id = g.platform_id) WHERE g.group_id = ? ORDER BY p.name", groupId);
		PlatformGroup group = new PlatformGroup();
		group.groupId = groupId;
		while (cursor.moveToNext()) group.platformIds.add(cursor.getInt(0));
		h0_2.closeCursor(cursor);
		return group;
	}
}
