// Stand-in for appcompat-v7's ActionBarActivity (not served by any registry): a FragmentActivity of the served
// support-v4 that hands on to the platform's action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	public void supportInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}
}
