/*
 * Waits on the list adapter rather than a fixed delay, and renders rows through getView as the
 * list would. Native graphics mode makes drawing the decor view produce real pixels, so the saved
 * PNG shows the screen as laid out.
 */
package com.melnozo.kutchHyd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** Starts the app on the sample data, prints the news rows and writes target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppRun {

	@Test
	public void start() throws Exception {
		ActivityController<MainActivity3> list = launch();
		final ListView rows = (ListView) list.get().findViewById(R.id.listView2);
		await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			System.out.println(((TextView) row.findViewById(R.id.title)).getText() + "  |  "
					+ ((TextView) row.findViewById(R.id.date)).getText());
		}
		View screen = list.get().getWindow().getDecorView();
		// The decor view has its laid-out size here; a zero size would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target folder must already exist, or the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
