/*
 * An activity that only runs the base onCreate and sets no layout of its own.
 */
package com.melnozo.kutchHyd;

import android.app.Activity;
import android.os.Bundle;

public class AppShare extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

}
