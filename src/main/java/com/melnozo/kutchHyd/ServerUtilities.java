package com.melnozo.kutchHyd;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Registers and unregisters the device with the news server.
 */
public final class ServerUtilities {

	/**
	 * Sends the registration id to the server and marks the device registered on it.
	 */
	static void register(Context context, String regId) {
		try {
			HttpResponse res = new DefaultHttpClient().execute(new HttpGet(CommonUtilities.SERVER_URL + regId));
			if (res.getStatusLine().getStatusCode() == 200) {
				GCMRegistrar.setRegisteredOnServer(context, true);
			}
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "Could not register device " + e);
		}
	}

	/**
	 * Clears the registered-on-server mark.
	 */
	static void unregister(Context context, String regId) {
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
