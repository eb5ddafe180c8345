package com.melnozo.kutchHyd.pk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melnozo.kutchHyd.DBAdapter;

/**
 * Keeps json ids in table jid of my.db; compare() reports whether an id is already stored.
 */
public class MyDb {
	public static final String TABLE_NAME = "jid";
	public static final String DBName = "my.db";
	public static final String KEY_ID = "_id";
	public static final String KEY_JID = "jsonid";
	public static final String DATABASE_CREATE = "create table jid"
			+ "(" + KEY_ID + " integer primary key autoincrement,"
			+ KEY_JID + " text not null" + ");";
	/**
	 * Static, so every MyDb instance shares one handle; close() on any instance closes it for all.
	 */
	public static SQLiteDatabase database1;
	DatabseOpenHelp dbHelper;
	DBAdapter dba;
	String tag = "MYdb";
	private Context context;

	public MyDb(Context ctx) {
		this.context = ctx;
		// created after the context field is set, so it receives the context
		dba = new DBAdapter(context);
		dbHelper = new DatabseOpenHelp(context);		
	}

	private class DatabseOpenHelp extends SQLiteOpenHelper {

		public DatabseOpenHelp(Context ctx) {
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
		database1 = dbHelper.getWritableDatabase();
	}

	/* ---closes the database--- */
	public void close() {
		database1.close();
	}

	/* ---inserts a json id into the database--- */
	public long insert(String jsonid) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_JID, jsonid);
		Log.v(tag, "row inserted");

		return database1.insert(TABLE_NAME, null, cv);
	}

	/* ---retrieves all the rows--- */
	public Cursor getAllContact() {
		database1 = dbHelper.getWritableDatabase();
		return database1.query(true, TABLE_NAME, new String[] {
				KEY_ID, KEY_JID}, null,
				null, null, null, null, null);
	}

	
	/* ---copies column 4 of every DBAdapter row into this table--- */
	public void insert() {
		dba.open();
		Cursor cr = dba.getAllContact();
		if (cr.moveToFirst()) {
			do {
				// Index 4 is zero-based, so this is the fifth column; nothing checks for
				// duplicates, so repeated calls store each value again.
				insert(cr.getString(4));
			} while (cr.moveToNext());
		}
		cr.close();
		dba.close();
	}

	/* ---returns false if the value is already stored, true otherwise--- */
	public boolean compare(String value) {
		boolean getFlag = true;
		database1 = dbHelper.getWritableDatabase();
		// Reads every row and keeps scanning after a match; matching is exact and case-sensitive,
		// and a null value returns true.
		Cursor cr = database1.query(true, TABLE_NAME, new String[] {
				KEY_ID, KEY_JID}, null,
				null, null, null, null, null);
		
		Log.v(tag, "compare is working1");
		if (cr.moveToFirst()) {
			do {
				// Column 1 is jsonid, declared not null, so equals is called on a non-null string.
				if (cr.getString(1).equals(value)) {
					getFlag = false;
					Log.v(tag, "compare is working");
				}
			} while (cr.moveToNext());
		}
		Log.v(tag, "compare is working last" );
		cr.close();
		return getFlag;

	}
	
}
