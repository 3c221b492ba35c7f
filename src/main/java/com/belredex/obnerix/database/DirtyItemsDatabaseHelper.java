/*
 * Opens dirty_database_obnerix.db at version 1 and, on creation, makes its one table with a
 * meta_dirty integer per item id.
 */
package com.belredex.obnerix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DirtyItemsDatabaseHelper extends SQLiteOpenHelper {
    public DirtyItemsDatabaseHelper(Context context) {
        // database name and version
        super(context, "dirty_database_obnerix.db", null, 1);
    }

    /**
     * IF NOT EXISTS leaves an existing table alone; the primary key allows one row per item.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Create the dirty_items table
		db.execSQL("CREATE TABLE IF NOT EXISTS dirty_items (item_id integer primary key, meta_dirty integer)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
