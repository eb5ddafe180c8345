/*
 * Feeds GCM intents to GCMIntentService the way Android would, and checks what follows:
 * registration with the news server, news sync and a notification on a message, counts of deleted
 * messages, and unregistration. storedNews reads the news table directly, apart from any screen.
 * What a message does depends on the list screen: while it is open and resumed the message brings
 * neither sync nor notification, and once paused only a notification.
 */
package com.melnozo.kutchHyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gcm.GCMRegistrar;

import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppRun {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	static Intent push(String action, String... extras) {
		Intent intent = new Intent(action);
		// Extras come as key, value pairs; an odd count throws at the last key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/** Hands the intent to GCMIntentService as Android would and waits until it is handled. */
	static GCMIntentService deliver(Intent intent) throws Exception {
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		// The service stops itself once it has handled the intent.
		await(() -> shadowOf(service.get()).isStoppedBySelf());
		return service.get();
	}

	List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	int storedNews() {
		// A separate read-only handle counts rows without touching the app's own adapter.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DBAdapter.DBName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return db.rawQuery("select * from data", null).getCount();
		} finally {
			db.close();
		}
	}

	@Test
	public void firstLaunchRegistersWithGcmAndTheServerOnce() throws Exception {
		launch();
		// The service the launch started is handed to GCMIntentService, which completes
		// registration.
		deliver(shadowOf(app).getNextStartedService());
		assertEquals(GCMRegistrar.getRegistrationId(app) + "\n", readData("registered.txt"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		newProcess();
		launch();
		// With the id and the server mark kept, a second launch starts no service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void launchSendsAnIdTheServerMissed() throws Exception {
		// With the server down, the register request fails and the mark stays unset.
		server.stop(0);
		deliver(push(REGISTRATION, "registration_id", "reg-2"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		server = NewsServer.start(data);
		launch();
		// The launch resends the stored id reg-2, and the mark is set once the server answers 200.
		await(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("reg-2\n", readData("registered.txt"));
	}

	@Test
	public void launchWithIdOnServerSaysAlreadyRegistered() throws Exception {
		deliver(push(REGISTRATION, "registration_id", "reg-1"));
		launch();
		assertEquals("Already registered with GCM", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void pushWhileClosedSyncsNewsAndNotifies() throws Exception {
		deliver(push(RECEIVE, "message", "Three new items"));
		// The count is polled until all three sample items are stored.
		await(() -> storedNews() == 3);
		Notification n = notifications().get(0);
		assertEquals("Kutch Hyderabad", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Three new items", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification reopens the news list.
		assertEquals(MainActivity3.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		newProcess();
		assertEquals("Samaj meeting on Sunday|06-Dec", rows(launch().get(), 3).get(0));
	}

	@Test
	public void itemWhoseImageListFailsIsStoredByALaterPush() throws Exception {
		String news = readData("news.json");
		// Without an images key the hall item's image request gets 404, so only two of three are
		// stored.
		writeData("news.json", news.replace("\"images\": [{\"thumb\": \"images/hall", "\"pictures\": [{\"thumb\": \"images/hall"));
		deliver(push(RECEIVE, "message", "News"));
		settle();
		assertEquals(2, storedNews());
		writeData("news.json", news);
		deliver(push(RECEIVE, "message", "News"));
		await(() -> storedNews() == 3);
	}

	@Test
	public void pushWhileOpenOnlyNotifiesWhenPaused() throws Exception {
		ActivityController<MainActivity3> list = launch();
		// A null dbadapter shows the service did no sync while the list is open.
		assertNull(deliver(push(RECEIVE, "message", "Hello")).dbadapter);
		assertTrue(notifications().isEmpty());
		// Only once paused does a message raise a notification.
		list.pause();
		assertNull(deliver(push(RECEIVE, "message", "Hello")).dbadapter);
		assertEquals(1, notifications().size());
	}

	@Test
	public void deletedMessagesAreCounted() throws Exception {
		deliver(push(RECEIVE, "message_type", "deleted_messages", "total_deleted", "4"));
		// The count 4 from total_deleted fills the gcm_deleted string.
		assertEquals(app.getString(R.string.gcm_deleted, 4), notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void unregistrationClearsTheServerMark() throws Exception {
		GCMRegistrar.setRegisteredOnServer(app, true);
		// An unregistered extra marks an unregistration answer, which clears the server mark.
		deliver(push(REGISTRATION, "unregistered", "com.melnozo.kutchHyd"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}
}
