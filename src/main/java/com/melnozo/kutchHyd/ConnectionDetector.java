/*
 * Holds the Context given to its constructor in a private field.
 */
package com.melnozo.kutchHyd;

import android.content.Context;

public class ConnectionDetector {
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}
}
