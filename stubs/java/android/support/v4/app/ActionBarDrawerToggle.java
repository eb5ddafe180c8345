// Stand-in for support-v4's ActionBarDrawerToggle, which the served support-v4 r7 lacks: the action bar's home
// button opens and closes the DrawerLayout's drawer.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerImageRes;

	/**
	 * The two content-description ids are ignored in this stub, whereas the support library's
	 * toggle uses them to describe the home button as the drawer opens and closes.
	 */
	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImageRes = drawerImageRes;
	}

	public void syncState() {
		activity.getActionBar().setHomeAsUpIndicator(drawerImageRes);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return false;
		}
		View drawer = drawerLayout.getChildAt(1);
		if (drawerLayout.isDrawerOpen(drawer)) {
			drawerLayout.closeDrawer(drawer);
		} else {
			drawerLayout.openDrawer(drawer);
		}
		return true;
	}

	public void onDrawerOpened(View drawerView) {
	}

	public void onDrawerClosed(View drawerView) {
	}
}
