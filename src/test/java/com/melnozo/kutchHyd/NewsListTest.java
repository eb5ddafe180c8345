package com.melnozo.kutchHyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends AppRun {

	@Test
	public void listShowsServerNewsThenKeepsThemInTheDatabase() throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		serveNews(item("21", "Today", today + " 08:05:00", "fair"), item("20", "Earlier", "2026-03-04 10:00:00", "hall"));
		ActivityController<MainActivity3> list = launch();
		assertEquals(Arrays.asList("Today|08:05", "Earlier|04-Mar"), rows(list.get(), 2));
		for (Data d : list.get().dataList) {
			assertTrue(new File(d.image).exists());
		}
		list.close();
		newProcess();

		serveNews();
		list = launch();
		assertEquals(Arrays.asList("Today|08:05", "Earlier|04-Mar"), rows(list.get(), 2));
	}

	@Test
	public void timerBringsNewServerItemsUntilDestroyed() throws Exception {
		ActivityController<MainActivity3> list = launch();
		rows(list.get(), 3);
		serveNews(item("9", "Fresh", "2026-12-01 07:00:00", null), readData("news.json").substring(1, readData("news.json").lastIndexOf(']')));
		assertEquals("Fresh|01-Dec", rows(list.get(), 4).get(0));
		list.close();
		assertThrows(IllegalStateException.class, () -> list.get().myTimer.schedule(new TimerTask() {
			public void run() {
			}
		}, 1));
	}
}
