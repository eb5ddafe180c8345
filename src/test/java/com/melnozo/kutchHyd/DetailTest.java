/*
 * Follows a tap on a news row into the My detail screen and on to the full image viewer. The
 * detail body is built in order: title, one frame per thumbnail, content, place and slider image.
 * Tapping a thumbnail downloads the full image, adds it to the frame and records it per news id,
 * so the next opening shows only the full image. Without network, or when the download fails,
 * nothing is recorded and the thumbnail stays. Jsonimage is also run on its own.
 */
package com.melnozo.kutchHyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppRun {

	/** Taps a row of the news list and gives the detail screen it opens. */
	static My open(MainActivity3 list, int row) throws Exception {
		list(list).performItemClick(null, row, row);
		// The explicit type argument fixes next's generic result to My.
		return AppRun.<My>next(list).get();
	}

	static LinearLayout body(My my) {
		return (LinearLayout) my.findViewById(R.id.linearLayout1);
	}

	static int bitmapWidth(View image) {
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void detailShowsDateTitleThumbnailsContentAndSlider() throws Exception {
		MainActivity3 list = launch().get();
		rows(list, 3);
		My my = open(list, 2);
		assertEquals("15-Sep", ((TextView) my.findViewById(R.id.textView2)).getText().toString());
		// Children load after the screen opens: title, two thumbnail frames, content, place,
		// slider image.
		await(() -> body(my).getChildCount() == 6);
		assertEquals("Kutchi Navratri Mela", ((TextView) body(my).getChildAt(0)).getText().toString());
		assertEquals(64, bitmapWidth(((ViewGroup) body(my).getChildAt(1)).getChildAt(0)));
		assertEquals(64, bitmapWidth(((ViewGroup) body(my).getChildAt(2)).getChildAt(0)));
		assertTrue(((TextView) body(my).getChildAt(3)).getText().toString().startsWith("Garba nights"));
		assertEquals("Kutch Bhavan, Hyderabad", ((TextView) body(my).getChildAt(4)).getText().toString());
		assertEquals(300, bitmapWidth(body(my).getChildAt(5)));
		my.findViewById(R.id.imageButton1).performClick();
		assertTrue(my.isFinishing());
	}

	@Test
	public void thumbnailTapDownloadsFullImageKeptForNextTimeAndViewable() throws Exception {
		MainActivity3 list = launch().get();
		rows(list, 3);
		ViewGroup frame = (ViewGroup) body(open(list, 1)).getChildAt(1);
		frame.getChildAt(0).performClick();
		// The download is done once one row for news id 2 is stored; row 1 of the list is that
		// item.
		await(() -> MainActivity3.dbadapter.getAllContact2("2").getCount() == 1);
		assertEquals(320, bitmapWidth(frame.getChildAt(2)));
		// The full image's tag holds the path of the saved file.
		assertTrue(new File((String) frame.getChildAt(2).getTag()).exists());
		assertTrue(MainActivity3.dbadapter.getAllContact1("2").moveToFirst());

		// Reopening reads the stored image, so the frame holds the full image alone and no second
		// row is added.
		frame = (ViewGroup) body(open(list, 1)).getChildAt(1);
		assertEquals(1, frame.getChildCount());
		View full = frame.getChildAt(0);
		assertEquals(320, bitmapWidth(full));
		assertEquals(1, MainActivity3.dbadapter.getAllContact2("2").getCount());

		full.performClick();
		// The image view's context is the detail screen, which is what started the viewer.
		SingleTouchImageViewActivity viewer = AppRun.<SingleTouchImageViewActivity>next((My) full.getContext()).get();
		ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(320, bitmapWidth(image));
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// A drag from (10,10) to (60,40) moves the image by 60-10 = 50 across and 40-10 = 30 down.
		assertEquals(50f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(30f, values[Matrix.MTRANS_Y], 0.01f);
	}

	@Test
	public void withoutNetworkAThumbnailTapOnlySaysSo() throws Exception {
		MainActivity3 list = launch().get();
		rows(list, 3);
		My my = open(list, 2);
		// The network goes away only after the screen has opened.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((ViewGroup) body(my).getChildAt(1)).getChildAt(0).performClick();
		assertEquals("YOU DONT HAVE INTERNET", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((ViewGroup) body(my).getChildAt(1)).getChildCount());
		assertEquals(0, MainActivity3.dbadapter.getAllContact2("1").getCount());
	}

	@Test
	public void jsonimageSavesEveryListedImage() throws Exception {
		ArrayList<String> paths = new Jsonimage().execute("1").get();
		assertEquals(2, paths.size());
		for (String path : paths) {
			assertTrue(new File(path).exists());
		}
		// An item with no images gives a list holding one empty string, not an empty list.
		assertEquals(Arrays.asList(""), new Jsonimage().execute("3").get());
		new File(data, "images/fair.png").delete();
		// With fair.png gone that download fails and its path is left out, leaving one of two.
		assertEquals(1, new Jsonimage().execute("1").get().size());
	}

	@Test
	public void failedFullImageDownloadKeepsTheThumbnail() throws Exception {
		new File(data, "images/hall.png").delete();
		MainActivity3 list = launch().get();
		rows(list, 3);
		My my = open(list, 1);
		ViewGroup frame = (ViewGroup) body(my).getChildAt(1);
		frame.getChildAt(0).performClick();
		frame.getChildAt(2).performClick();
		// The progress dialog closing marks the end of the failed download.
		await(() -> !my.pDialog.isShowing());
		assertEquals(64, bitmapWidth(((ViewGroup) body(open(list, 1)).getChildAt(1)).getChildAt(0)));
		assertEquals(0, MainActivity3.dbadapter.getAllContact2("2").getCount());
	}
}
