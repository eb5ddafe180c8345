/*
 * Stores app names with a path in one SQLite table inside its own database file. The constructor
 * builds an inner open helper that creates the table on first use. open must run before insert or
 * close, since both use the database field it sets. getAllContact opens the database itself and
 * returns a cursor over the rows.
 */
package com.melnozo.kutchHyd.pk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melnozo.kutchHyd.DBAdapter;

public class AppName {
	public static final String TABLE_NAME = "logo";
	public static final String DBName = "llll.db";

	public static final String KEY_ID = "_id";
	public static final String KEY_JID = "appname";
	public static final String KEY_PATH = "path";

	/**
	 * Rows get an auto-incremented id, and both text columns reject null values.
	 */
	public static final String DATABASE_CREATE = "create table logo"
	
			+ "(" + KEY_ID + " integer primary key autoincrement,"
	+ KEY_JID + " text not null"+ ","
	+ KEY_PATH + " text not null"+ ");";

	SQLiteDatabase database;
	DatabseOpenHelp dbHelper;
	DBAdapter dba;
	String tag = "MYdb";
	private Context context;
	
	public AppName(Context ctx) {
		// created before the context field is set, so it receives null
		dba = new DBAdapter(context);
		this.context = ctx;
		dbHelper = new DatabseOpenHelp(context);
	}

	private class DatabseOpenHelp extends SQLiteOpenHelper {

		public DatabseOpenHelp(Context ctx) {
			// Uses the outer context field, which the constructor has already set to ctx before
			// creating this helper.
			super(context, DBName, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(DATABASE_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}

	/* ---opens the database--- */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/* ---closes the database--- */
	public void close() {
		database.close();
	}

	/* ---inserts an app name and its path into the database--- */
	public long insert(String jsonid,String path1) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_JID, jsonid);
		cv.put(KEY_PATH, path1);
		Log.v(tag, "row inserted");

		// Returns the new row id, or -1 when the insert fails.
		return database.insert(TABLE_NAME, null, cv);
	}

	/* ---retrieves all the rows--- */
	public Cursor getAllContact() {
		database = dbHelper.getWritableDatabase();
		// A distinct query with no selection, grouping or ordering, so every distinct row comes
		// back with all three columns.
		return database.query(true, TABLE_NAME, new String[] {
				KEY_ID, KEY_JID, KEY_PATH}, null,
				null, null, null, null, null);
	}

}
