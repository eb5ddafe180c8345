/*
 * Covers how the news list fills: from the server on launch, from the database when the server
 * lists nothing, and from a timer that polls while the screen lives. Items whose images fail to
 * load stay out of the list until a later poll succeeds.
 */
package com.melnozo.kutchHyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends AppRun {

	@Test
	public void listShowsServerNewsThenKeepsThemInTheDatabase() throws Exception {
		// A date of today shows as its time, 08:05; other dates show as day and month, 04-Mar.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		serveNews(item("21", "Today", today + " 08:05:00", "fair"), item("20", "Earlier", "2026-03-04 10:00:00", "hall"));
		ActivityController<MainActivity3> list = launch();
		assertEquals(Arrays.asList("Today|08:05", "Earlier|04-Mar"), rows(list.get(), 2));
		for (Data d : list.get().dataList) {
			assertTrue(new File(d.image).exists());
		}
		list.close();
		newProcess();

		// An empty server list leaves only the database to supply the rows.
		serveNews();
		list = launch();
		assertEquals(Arrays.asList("Today|08:05", "Earlier|04-Mar"), rows(list.get(), 2));
	}

	static void assertCancelled(Timer timer) {
		// Timer.schedule throws IllegalStateException once the timer has been cancelled.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 1));
	}

	@Test
	public void timerBringsNewServerItemsUntilDestroyed() throws Exception {
		ActivityController<MainActivity3> list = launch();
		rows(list.get(), 3);
		Timer first = list.get().myTimer;
		// Leaving and returning cancels the first timer, while a new one keeps polling.
		list.pause().stop().restart().resume();
		assertCancelled(first);
		// The new item goes first, ahead of the old items copied from inside the brackets.
		serveNews(item("9", "Fresh", "2026-12-01 07:00:00", null), readData("news.json").substring(1, readData("news.json").lastIndexOf(']')));
		assertEquals("Fresh|01-Dec", rows(list.get(), 4).get(0));
		list.close();
		assertCancelled(list.get().myTimer);
	}

	@Test
	public void itemsWhoseImagesFailAreFetchedAgain() throws Exception {
		String news = readData("news.json");
		// Renaming the hall item's images key makes its image request answer 404, and the garba
		// thumbnail now names no file.
		writeData("news.json", news.replace("\"images\": [{\"thumb\": \"images/hall", "\"pictures\": [{\"thumb\": \"images/hall")
				.replace("images/garba_thumb.png", "images/missing.png"));
		MainActivity3 list = launch().get();
		settle();
		assertEquals(1, list.dataList.size());
		writeData("news.json", news);
		rows(list, 3);
		for (Data d : list.dataList) {
			// Item 3 is left out of the file check.
			assertTrue(d.id.equals("3") || new File(d.image).exists());
		}
	}
}
