/*
 * Opens the two price databases as process-wide singletons and reads one row of prices per id.
 * init creates both under the class lock. getInstance creates them lazily from AppSettings.context
 * and returns null while no context is set. queryPrices fills a PriceData from the row, and
 * getPriceSet narrows it to three prices.
 */
package com.belredex.obnerix.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belredex.obnerix.AppSettings;
import com.google.android.material.internal.h0_2;

import pricing.PriceData;
import pricing.PriceSet;
import storage.AppStorage;

/**
 * The price database ("prices.db", downloaded): prices in cents by price-charting id (items.vgpc_id),
 * exchange rates against USD and the date the prices were made. previousInstance opens the copy
 * kept from before the last download ("prices_previous.db"), against which price changes show.
 */
public final class GameDatabase extends AbstractDatabaseHelper {

	private static final String DATABASE_NAME = "prices.db";
	private static final String PREVIOUS_DATABASE_NAME = "prices_previous.db";

	public static GameDatabase instance;
	public static GameDatabase previousInstance;

	public GameDatabase(Context context) {
		super(context, DATABASE_NAME);
	}

	/** The copy from before the last download. */
	public GameDatabase(Context context, int previous) {
		super(context, PREVIOUS_DATABASE_NAME);
	}

	public static synchronized void init(Context context) {
		// Both are created together, so previousInstance is non-null whenever instance is.
		if (instance == null) {
			instance = new GameDatabase(context);
			previousInstance = new GameDatabase(context, 0);
		}
	}

	/** Opens both databases on first use. */
	public static synchronized GameDatabase getInstance() {
		if (instance == null && AppSettings.context != null) {
			init(AppSettings.context);
		}
		return instance;
	}

	public static String getDatabasePath() {
		return AppStorage.getDatabaseDirectory() + "/" + DATABASE_NAME;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS version(version integer primary key)");
		db.execSQL("CREATE TABLE IF NOT EXISTS prices(id integer primary key, loose integer, cib integer, new integer, box integer, manual integer, boxed integer, path text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS exchange_rates(currency text primary key, rate real)");
		db.execSQL("CREATE TABLE IF NOT EXISTS creation_date(timestamp_seconds integer)");
	}

	/** Null when the id is null or has no prices. */
	public PriceData queryPrices(Integer vgpcId) {
		if (vgpcId == null) return null;
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT loose, cib, new, box, manual, boxed, path FROM prices WHERE id = ?",
				new String[]{vgpcId.toString()});
		PriceData data = null;
		// Only the first row is read; id is the primary key, so there is at most one.
		if (cursor.moveToFirst()) {
			data = new PriceData();
			data.loosePrice = cursor.getInt(0);
			data.completePrice = cursor.getInt(1);
			data.newPrice = cursor.getInt(2);
			data.boxPrice = cursor.getInt(3);
			data.manualPrice = cursor.getInt(4);
			data.gameAndBoxPrice = cursor.getInt(5);
			data.path = cursor.getString(6);
		}
		// The cursor is closed whether or not a row was found, before returning.
		h0_2.closeCursor(cursor);
		return data;
	}

	/** Loose, complete and new price; null when there are none. */
	public PriceSet getPriceSet(Integer vgpcId) {
		PriceData data = queryPrices(vgpcId);
		if (data == null) return null;
		PriceSet set = new PriceSet();
		// first, second and third hold the loose, complete (cib) and new prices, in that order.
		set.first = data.loosePrice;
		set.second = data.completePrice;
		set.third = data.newPrice;
		return set;
	}
}
