/*
 * Drives the news list's long-press menu, where option 0 deletes one row and option 1 deletes
 * every row. Each deletion must drop the database row and the thumbnail, and record the id in MyDb
 * so a relaunch does not fetch the item again.
 */
package com.melnozo.kutchHyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.melnozo.kutchHyd.pk.MyDb;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest extends AppRun {

	/** Long press on a row, then the context menu's item. */
	static void longPressAndChoose(MainActivity3 a, int row, int option) {
		ListView lv = list(a);
		lv.showContextMenuForChild(lv.getChildAt(row));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
	}

	@Test
	public void deleteRemovesTheRowForGood() throws Exception {
		ActivityController<MainActivity3> list = launch();
		rows(list.get(), 3);
		// The path is read first, as the row leaves dataList on deletion.
		File thumbnail = new File(list.get().dataList.get(1).image);
		longPressAndChoose(list.get(), 1, 0);
		assertEquals(Arrays.asList("Samaj meeting on Sunday|06-Dec", "Kutchi Navratri Mela|15-Sep"), rows(list.get(), 2));
		assertFalse(thumbnail.exists());
		assertFalse(new MyDb(app).compare("2"));
		list.close();
		newProcess();

		list = launch();
		// The pause lets the relaunched list sync with the server, which still lists the deleted
		// item, so a wrongly refetched item would show as a third row.
		Thread.sleep(1500);
		assertEquals(2, rows(list.get(), 2).size());
	}

	@Test
	public void deleteAllRecordsEveryIdEvenASingleOne() throws Exception {
		serveNews(item("5", "Only", "2026-12-01 07:00:00", "fair"));
		ActivityController<MainActivity3> list = launch();
		rows(list.get(), 1);
		// Even a single row gets its id recorded by delete all.
		longPressAndChoose(list.get(), 0, 1);
		rows(list.get(), 0);
		assertEquals(0, new DBAdapter(app).getAllContact().getCount());
		assertFalse(new MyDb(app).compare("5"));
	}
}
