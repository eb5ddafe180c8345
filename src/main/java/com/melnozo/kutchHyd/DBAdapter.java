/*
 * Wraps one SQLite file holding three tables: data, one row per news item keyed by a unique
 * jsonid; img_data, image blobs per item with a unique image path; and img, image paths with a
 * position. The connection sits in a static field, so every DBAdapter instance and outside code
 * reading DBAdapter.database share it, and close() on any of them closes it for all. open() must
 * run before insert, update1, insert1, deleteRow and deleteAll, which use the field as it stands;
 * the getAllContact methods and compare fetch it from the helper themselves.
 */
package com.melnozo.kutchHyd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DBAdapter {

	String tag = "dbadapter";
	public static final String KEY_TITLE="title";
	public static final String KEY_CONTENT="content";
	public static final String KEY_IMAGEPATH="imagepath";
	public static final String KEY_THREE="three";
	public static final String KEY_ID="_id";
	public static final String KEY_JID="jsonid";
	public static final String KEY_DATE="date1";
	
	public static final String KEY_POS="position";
	public static final String IMAGE_THUMB="thumb";

	public static final String DBName="mypjb1.db";
	public static final String TABLE_NAME="data";
	public static final String TABLE_NAME2="img_data";
	public static final String TABLE_NAME3="img";
	/**
	 * jsonid is unique, so inserting an item that is already stored makes insert return -1 instead
	 * of adding a second row.
	 */
	public static final String DATABASE_CREATE="create table data(_id integer primary key autoincrement,title text not null,content text not null,imagepath text not null,jsonid text not null unique,date1 text not null);";
	/**
	 * imagepath is unique here, so a second image row with the same path is rejected and insert
	 * returns -1.
	 */
	public static final String DATABASE_CREATE1="create table img_data(_id integer primary key autoincrement,imagepath text not null unique,thumb blob,jsonid text not null);";
	public static final String DATABASE_CREATE2="create table img(_id integer primary key autoincrement,imagepath text not null,jsonid text not null,position integer);";
	
	DatabseOpenHelp dbHelper;
	public static SQLiteDatabase database;
	private final Context context;

	public  DBAdapter(Context ctx)
	{
		this.context=ctx;
		// context must be assigned first: the helper's constructor passes the outer context field
		// to SQLiteOpenHelper, not its own parameter.
		dbHelper=new DatabseOpenHelp(this.context);
	}

	private class DatabseOpenHelp extends SQLiteOpenHelper
	{
		public DatabseOpenHelp(Context ctx) 
		{
			super(context,DBName,null,1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try
			{
				// The three tables are created in order inside one try, so a failing statement
				// skips every table after it and the error is only printed.
				db.execSQL(DATABASE_CREATE);
				db.execSQL(DATABASE_CREATE1);
				db.execSQL(DATABASE_CREATE2);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public void open()
	{
		database=dbHelper.getWritableDatabase();
	}

	public void close()
	{
		database.close();	
	}


	/**
	 * Stores one news item and returns the new row id, or -1 when the insert fails, for example on
	 * a duplicate jsonid.
	 */
	public  long insert(String name,String no,String imagepath,String jsonid,String mydate)
	{
		Log.v("dbinsert", "insert");
		ContentValues cv=new ContentValues();
		cv.put(KEY_TITLE, name);
		cv.put(KEY_CONTENT,no);
		cv.put(KEY_IMAGEPATH,imagepath);
		cv.put(KEY_JID,jsonid);
		cv.put(KEY_DATE,mydate);
		
Log.v(jsonid,jsonid);
		return database.insert(TABLE_NAME, null, cv);
	}

	public Cursor getAllContact()
	{
		database=dbHelper.getWritableDatabase();
		// Columns come back in this order, so index 3 is the image path and index 4 the jsonid,
		// which is how callers read them.
		return database.query(true, TABLE_NAME, new String[]{KEY_ID,KEY_TITLE,KEY_CONTENT, KEY_IMAGEPATH,KEY_JID,KEY_DATE},null, null, null, null,null, null);
	}

	/**
	 * Adds one image with its PNG thumbnail; the caller counts only results other than -1 as
	 * stored.
	 */
	public  long insert(String imagepath,String jsonid,byte[] thumb)
	{
		ContentValues cv=new ContentValues();
		cv.put(KEY_IMAGEPATH, imagepath);		
		cv.put(KEY_JID,jsonid);
		cv.put(IMAGE_THUMB,thumb);
		return database.insert(TABLE_NAME2, null, cv);
	}

	public Cursor getAllContact1(String jsonId)
	{
		database=dbHelper.getWritableDatabase();
		return database.rawQuery("SELECT * FROM img_data where jsonid = ?", new String[]{jsonId});
	}

	/**
	 * The row is matched by image path alone; json only goes to the log.
	 */
	public  void update1(String fp,String json,byte[] thumb)
	{
		Log.v("","in update"+thumb.length+json);
		ContentValues cv=new ContentValues();
		cv.put(IMAGE_THUMB,thumb);
		String[] k={fp};
		database.update(TABLE_NAME2,cv, KEY_IMAGEPATH + " = ?", k);
	}

	public  long insert1(String imagepath,String jsonid,int position)
	{
		ContentValues cv=new ContentValues();
		cv.put(KEY_IMAGEPATH, imagepath);		
		cv.put(KEY_JID,jsonid);
		cv.put(KEY_POS,position);
		return database.insert(TABLE_NAME3, null, cv);
	}


	public Cursor getAllContact2(String jsonId)
	{
		database=dbHelper.getWritableDatabase();
		return database.rawQuery("SELECT * FROM img where jsonid = ?", new String[]{jsonId});
	}

	/**
	 * rowId is compared with jsonid, not with _id; only the data table is touched, plus the file
	 * at fname if it exists.
	 */
	public void deleteRow(String rowId,String fname)
	{
		
		database.delete(TABLE_NAME,KEY_JID + " = ?", new String[]{rowId});
		File file=new File(fname);
		if(file.exists())
			file.delete();
		Log.v(tag,"row is deleted");
	}
		/**
		 * Clears the data table, then the files directly inside the external upload folder, then
		 * the folder itself; img_data and img keep their rows, and true is returned on every path.
		 */
		public Boolean deleteAll()
		{
			database.delete(TABLE_NAME, null, null);
			Log.v(tag,"row is deleted");
			File path=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/upload/");
			
			if(path.exists())
			{
				File[] k= path.listFiles();
				// When listFiles gives null, the method returns here, before the folder delete.
				if(k==null)
				{
					return true;
				}
		          for(int i=0;i<k.length;i++)
		          {
		        	  k[i].delete();
		          }
			}
			
			path.delete();
			return true;

		}

		/**
		 * Returns true when no data row has this jsonid, meaning the item is not stored yet; it
		 * reads every row and tests column 4, which is the jsonid.
		 */
		public boolean compare(String jsonId)
		{
			Cursor cr;
			boolean getFlag=true;
			database=dbHelper.getWritableDatabase();
			cr =database.query(true, TABLE_NAME, new String[]{KEY_ID,KEY_TITLE,KEY_CONTENT, KEY_IMAGEPATH,KEY_JID},null, null, null, null,null, null);
			if (cr.moveToFirst()) {
				do {
					if(cr.getString(4).equals(jsonId))
					{
						getFlag=false;
					}
				} while (cr.moveToNext());
			}
			cr.close();
			return getFlag;

		}
	}
