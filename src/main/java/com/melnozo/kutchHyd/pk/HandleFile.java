/*
 * Writes a bitmap as a full-quality PNG into a named folder under external storage and hands back
 * the new file's absolute path.
 */
package com.melnozo.kutchHyd.pk;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandleFile {

	/* ---saves the bitmap as a PNG under upload/<folder> of external storage and returns its path--- */
	public String saveImageToExternalStorage(Bitmap image, String folder) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/" + folder);
		dir.mkdirs();
		try {
			// createTempFile picks a new name starting with "img" for each save, so an earlier
			// image in the folder is not overwritten.
			File file = File.createTempFile("img", ".png", dir);
			FileOutputStream out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			Log.e("HandleFile", "image not saved " + e);
			// Failure gives an empty string rather than null, so callers must test for that.
			return "";
		}
	}
}
