/*
 * Checks the app's three SQLite helpers directly, with no screen involved. DBAdapter stores news
 * rows keyed by id, and its compare answers true only while an id is absent. Deleting a row also
 * deletes the file its image path names, and deleting all clears every row and the upload folder.
 * After MyDb's insert, the ids stored in DBAdapter compare false in MyDb too. AppName stores a
 * name with a path.
 */
package com.melnozo.kutchHyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.melnozo.kutchHyd.pk.AppName;
import com.melnozo.kutchHyd.pk.MyDb;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void newsTableKnowsItsIdsOnceAndDeletes() throws Exception {
		DBAdapter db = new DBAdapter(app);
		db.open();
		assertTrue(db.compare("7"));
		assertTrue(db.insert("t", "c", "my", "7", "2026-01-01 10:00:00") != -1);
		assertFalse(db.compare("7"));
		// The same id again is refused with -1, so ids stay unique in the news table.
		assertEquals(-1, db.insert("t2", "c2", "my", "7", "2026-01-02 10:00:00"));

		File thumbnail = new File(Environment.getExternalStorageDirectory(), "upload/t.png");
		thumbnail.getParentFile().mkdirs();
		thumbnail.createNewFile();
		// The image column takes a real file here so that deleteRow's removal of it can be seen.
		db.insert("t8", "c8", thumbnail.getPath(), "8", "2026-01-03 10:00:00");
		db.deleteRow("8", thumbnail.getPath());
		assertTrue(db.compare("8"));
		assertFalse(thumbnail.exists());
		// Only row 8 went; id 7 is still stored.
		assertFalse(db.compare("7"));

		db.deleteAll();
		assertEquals(0, db.getAllContact().getCount());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "upload").exists());
	}

	@Test
	public void deletedIdsCopiedAndCompared() {
		DBAdapter db = new DBAdapter(app);
		db.open();
		db.insert("t", "c", "my", "11", "2026-01-01 10:00:00");
		db.insert("t", "c", "my", "12", "2026-01-01 10:00:00");
		MyDb myDb = new MyDb(app);
		myDb.open();
		assertTrue(myDb.compare("11"));
		myDb.insert();
		assertFalse(myDb.compare("11"));
		assertFalse(myDb.compare("12"));
		assertTrue(myDb.compare("13"));
	}

	@Test
	public void appNamesReadBack() {
		AppName names = new AppName(app);
		names.open();
		names.insert("Kutch Hyderabad", "/logo.png");
		Cursor c = names.getAllContact();
		assertTrue(c.moveToFirst());
		assertEquals("Kutch Hyderabad", c.getString(1));
		assertEquals("/logo.png", c.getString(2));
	}
}
