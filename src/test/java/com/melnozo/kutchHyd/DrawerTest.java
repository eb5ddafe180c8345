/*
 * Works the side drawer opened from the action bar's home item, and the issue form it leads to.
 * Drawer positions 1 to 3 start NewIssue, start a share chooser and finish the list. NewIssue
 * refuses empty text; otherwise it posts the account name and the text to the server, which
 * appends the form body to replies.txt.
 */
package com.melnozo.kutchHyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppRun {

	/** Opens the drawer with the home button, then taps its item. */
	static void choose(MainActivity3 a, int position) {
		// The home item shows the drawer, and a tap on an item hides it again.
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(View.VISIBLE, a.findViewById(R.id.drawer).getVisibility());
		((ListView) a.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
		assertEquals(View.GONE, a.findViewById(R.id.drawer).getVisibility());
	}

	@Test
	public void drawerItemsOpenNewIssueShareAndClose() throws Exception {
		ActivityController<MainActivity3> list = launch();
		MainActivity3 a = list.get();
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// A second home press closes the open drawer.
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(View.GONE, a.findViewById(R.id.drawer).getVisibility());

		choose(a, 1);
		// getNextStartedActivity removes the intent it returns, so each check sees only the latest
		// start.
		assertEquals(NewIssue.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		choose(a, 2);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// The share intent travels inside the chooser as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Insert Subject Here", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Insert message body here.", share.getStringExtra(Intent.EXTRA_TEXT));
		choose(a, 3);
		assertTrue(a.isFinishing());
	}

	@Test
	public void newIssueSendsNameAndTextButNotAnEmptyText() throws Exception {
		// The username sent is this account's name up to the @.
		shadowOf(AccountManager.get(app)).addAccount(new Account("kutch.reader@gmail.com", "com.google"));
		ActivityController<MainActivity3> list = launch();
		choose(list.get(), 1);
		NewIssue issue = AppRun.<NewIssue>next(list.get()).get();
		issue.findViewById(R.id.send).performClick();
		assertEquals("Please write your issue", ShadowToast.getTextOfLatestToast());
		((TextView) issue.findViewById(R.id.issue_text)).setText("Street light out near Kutch Bhavan");
		issue.findViewById(R.id.send).performClick();
		// The test polls, as the screen does not finish at once.
		await(() -> issue.isFinishing());
		assertEquals("Issue sent", ShadowToast.getTextOfLatestToast());
		// The body is form encoded, so spaces become +, and the server adds the newline.
		assertEquals("username=kutch.reader&message=Street+light+out+near+Kutch+Bhavan\n", readData("replies.txt"));
	}
}
