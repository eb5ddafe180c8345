package com.melnozo.kutchHyd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's part: the stand-in server on a copy of the sample data, and activities started as Android would. */
abstract class AppRun {
	/**
	 * A fresh folder for each test, so writes and deletions never touch stubs/data.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Application app;
	File data;
	HttpServer server;
	List<ActivityController<MainActivity3>> lists = new ArrayList<ActivityController<MainActivity3>>();

	@Before
	public void serve() throws Exception {
		app = RuntimeEnvironment.getApplication();
		data = tmp.newFolder("data");
		for (String name : new String[] {"news.json", "slider.json", "images"}) {
			copy(new File("stubs/data", name), new File(data, name));
		}
		server = NewsServer.start(data);
		newProcess();
	}

	/** The app's static state starts empty, as in a new process. */
	static void newProcess() {
		// Static fields outlive a closed activity, so tests call this after closing the list to
		// simulate a restart.
		MainActivity3.downloadingIds.clear();
		MainActivity3.imagePaths.clear();
		GCMIntentService.downloadingIds.clear();
		MainActivity3.tFlag = true;
	}

	/** Lets the app's downloads started so far end, with their results handed to the main thread. */
	static void settle() throws Exception {
		// Two rounds, so that a task queued by the first round's main-thread results is also
		// waited for.
		for (int i = 0; i < 2; i++) {
			CountDownLatch idle = new CountDownLatch(1);
			// SERIAL_EXECUTOR runs tasks in order, so the latch counts down only after every task
			// queued before it has ended.
			AsyncTask.SERIAL_EXECUTOR.execute(idle::countDown);
			// The result is ignored: after 30 s this goes on without failing.
			idle.await(30, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void stop() throws Exception {
		// let the app's downloads end before its screens close, as a user would wait for them
		try {
			settle();
			for (ActivityController<MainActivity3> list : lists) {
				// Tests may close a list themselves; only lists that are still alive are closed
				// here.
				if (!list.get().isDestroyed()) list.close();
			}
		} finally {
			// In finally, so port 80 is free for the next test even when settle or close throws.
			server.stop(0);
		}
	}

	static void copy(File from, File to) throws Exception {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
		} else {
			// Files.copy throws if the target exists; the folder is new for each test.
			Files.copy(from.toPath(), to.toPath());
		}
	}

	void writeData(String name, String text) throws Exception {
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String readData(String name) throws Exception {
		File f = new File(data, name);
		// A file never written reads as "".
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	void serveNews(String... items) throws Exception {
		// serveNews() with no items serves "[]".
		writeData("news.json", "[" + String.join(",", items) + "]");
	}

	/** A news item as the server lists it, with one image (images/NAME.png) or none. */
	static String item(String id, String title, String date, String image) {
		// Values go in unescaped, so no argument may hold a quote or backslash. For example, image
		// "fair" gives thumb images/fair_thumb.png and image images/fair.png.
		return "{\"0\":\"" + id + "\",\"2\":\"\",\"5\":\"" + title + "\",\"6\":\"About " + title + "\",\"7\":\"" + date
				+ "\",\"images\":[" + (image == null ? "" : "{\"thumb\":\"images/" + image + "_thumb.png\",\"image\":\"images/" + image + ".png\"}") + "]}";
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView2);
	}

	/** Waits until the news list shows that many rows, and gives each as "title|date". */
	static List<String> rows(Activity a, int count) throws Exception {
		await(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == count);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// A null convertView makes the adapter build a fresh row each time.
			View row = list(a).getAdapter().getView(i, null, list(a));
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|" + ((TextView) row.findViewById(R.id.date)).getText());
		}
		return rows;
	}

	/** Runs the main looper and waits (30 s at most) until the condition holds. */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle, so work posted by the step that made the condition true has also run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Next activity the given one started. */
	static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns; with none, start fails on null.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** The launcher icon: MainActivity, then the list it starts. */
	ActivityController<MainActivity3> launch() throws Exception {
		ActivityController<Activity> main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ActivityController<MainActivity3> list = next(main.get());
		// Only the list is kept in lists, for stop to close.
		main.close();
		lists.add(list);
		return list;
	}
}
