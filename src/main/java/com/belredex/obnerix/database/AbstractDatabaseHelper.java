/*
 * Wraps one SQLite file for subclasses with synchronized helpers that run statements, insert rows
 * and query, plus a cached schema version taken from a version table. Every statement goes through
 * execute on the writable database, so statements issued while a transaction is open there join
 * it. replaceWithDatabase rebuilds all tables from another file in one transaction, and
 * queryAfterStatements brackets a query with attach and detach steps.
 */
package com.belredex.obnerix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.material.internal.h0_2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDatabaseHelper extends SQLiteOpenHelper
{
	public Integer version;
	public Context context;

	public AbstractDatabaseHelper(Context context, String fullPath) {
		// database path and version
		super(context, fullPath, null, 1);

		version = null;
		this.context = null;
		// Reading here opens the database during construction, while context is still null.
		this.version = readVersion();
		this.context = context;
	}

    /**
     * Returns one String[]{name, create sql} per table in sqlite_master; a database with no tables
     * gives an empty list.
     */
    public static ArrayList listTables(SQLiteDatabase db) {
        ArrayList result = new ArrayList();

        Cursor c = db
                .rawQuery("SELECT name, sql FROM sqlite_master WHERE type='table'", null);

        if (c != null && c.moveToFirst()) {
            for (; !c.isAfterLast(); c.moveToNext()) {
                final String[] item = new String[]
					{
							c.getString(0),
							c.getString(1)
					};

                result.add(item);
            }
        }

        if (c != null) {
            c.close();
        }

        return result;
    }

    /**
     * Replaces the tables and contents of this database with those
     * of the database at databasePath.
     */
    public final synchronized void replaceWithDatabase(String databasePath) {
		// SQLite rejects ATTACH and DETACH inside a transaction, so attaching comes before
		// beginTransaction and detaching after endTransaction.
		execute(String.format("ATTACH DATABASE '%s' as 'sourcedb'", databasePath));

		int i = 0;
		try
		{
			String sourcedb = "";
			SQLiteDatabase DB = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
			ArrayList oldTables = listTables(DB);
			DB.close();

			ArrayList targetTables = listTables(getReadableDatabase());
			// Later execute calls use this same database, so the drops, creates and copies commit
			// or roll back together.
			getWritableDatabase().beginTransaction();

			// remove existing tables.
			for (i = 0; i < targetTables.size(); i++) {
				String[] tarTab = (String[]) targetTables.get(i);
				// Every target table is dropped before any source CREATE runs, so names present in
				// both files cannot clash.
				String delete_table = "DROP TABLE IF EXISTS " + tarTab[0];
				execute(delete_table);

			}

			// add source db tables.
			for (i = 0; i < oldTables.size(); i++) {
				String[] oldTab = (String[]) oldTables.get(i);
				sourcedb = oldTab[1];
				// Replaying each source CREATE keeps column order identical, which the SELECT *
				// copy below relies on.
				execute(sourcedb);

			}

			// copy data over
			for (i = 0; i < oldTables.size(); i++) {
				String[] oldTab = (String[]) oldTables.get(i);
				sourcedb = "INSERT INTO " + oldTab[0] + " SELECT * FROM sourcedb." + oldTab[0];
				execute(sourcedb);

			}

			version = readVersion();
			getWritableDatabase().setTransactionSuccessful();
		}
		catch (SQLiteException e)
		{
			// A failure skips setTransactionSuccessful, so endTransaction rolls everything back;
			// the error is printed, not rethrown.
			e.printStackTrace();
		}
		finally
		{
			// An error before beginTransaction leaves no transaction to end.
			if (getWritableDatabase().inTransaction()) {
				getWritableDatabase().endTransaction();
			}
			execute("DETACH DATABASE 'sourcedb'");
		}
    }

    /**
     * Detaches one alias per statement: the first of pricedb, itemdb or ownershipdb whose name
     * appears anywhere in it; statements naming none are skipped.
     */
    public final void detachDatabases(List statements)
	{
		for (String statement : (List<String>)statements)
		{
			if (statement.contains("pricedb"))
			{
				execute("DETACH DATABASE 'pricedb'");
			}
			else if (statement.contains("itemdb"))
			{
				execute("DETACH DATABASE 'itemdb'");
			}
			else if (statement.contains("ownershipdb"))
			{
				execute("DETACH DATABASE 'ownershipdb'");
			}
		}
	}

    public final synchronized void execute(String queryString) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(queryString);
    }

    /**
     * On the first SQLiteException all statements are rolled back, the rest skipped, and false
     * returned; an empty list returns true.
     */
    public final synchronized boolean executeInTransaction(List strings) {
        boolean success = true;

        getWritableDatabase().beginTransaction();
        try {
            for (String statement : (List<String>)strings) {
                execute(statement);
            }
            getWritableDatabase().setTransactionSuccessful();
        }
        catch (SQLiteException e) {
            success = false;
            e.printStackTrace();
        }
        finally {
			getWritableDatabase().endTransaction();
        }

        return success;
    }

    public final synchronized long insertRow(String table, ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(table, null, values);
    }

    public final synchronized Cursor rawQuery(String queryStr) {
        return rawQuery(queryStr, null);
    }

    /**
     * Returns the cursor moved to its first row, or null when there are no rows; a non-null cursor
     * is the caller's to close.
     */
    public final synchronized Cursor rawQuery(String queryStr, String[] args) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ret = db.rawQuery(queryStr, args);

        if (ret != null && ret.moveToFirst()) {
            return ret;
        }
		else
		{
			h0_2.closeCursor(ret);
			return null;
		}
    }

	public final synchronized Cursor queryAfterStatements(String query, List attachStatements)
	{
		return queryAfterStatements(query, attachStatements, null);
	}

	/**
	 * A null list skips both the attach and the detach step; rawQuery has fetched the first row
	 * before detaching.
	 */
	public final synchronized Cursor queryAfterStatements(String query, List attachStatements, String[] args)
	{
		if (attachStatements != null)
		{
			for (String attachStatement : (List<String>)attachStatements)
			{
				execute(attachStatement);
			}
		}

		Cursor ret = rawQuery(query, args);

		if (attachStatements != null)
		{
			detachDatabases(attachStatements);
		}
		return ret;
	}

    /**
     * Null when the table is empty (MAX gives NULL) or the query throws, for example when no
     * version table exists.
     */
    public Integer readVersion() {
        Integer version = null;
        Cursor cursor = null;

        try {
            cursor = rawQuery("SELECT MAX(version) FROM version");
            if (cursor != null && !cursor.isNull(0)) {
                version = cursor.getInt(0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

		h0_2.closeCursor(cursor);

        return version;
    }

    /**
     * For 5 this runs INSERT OR REPLACE INTO version values(5); the cache takes 5 even if
     * readVersion would return a larger row.
     */
    public final void updateVersion(int newVersion) {
        execute("INSERT OR REPLACE INTO version values(" + newVersion + ")");
        version = newVersion;
    }

    public final int getVersion() {
        return version == null ? -1 : version;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
