// Stand-in for Google's GCM client library (com.google.android.gcm), which no registry serves: Google's push
// service is not rebuilt. It keeps the registration state per app and delivers a new registration id to the
// app's GCMIntentService as the push service would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String REG_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8");
		}
	}

	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/**
	 * Unlike the GCM library, which asks the push service for an id, this stub makes up a random
	 * one and starts the app's GCMIntentService with it directly, ignoring the sender ids.
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra("registration_id", "APA91" + UUID.randomUUID().toString().replace("-", ""));
		context.startService(intent);
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(REG_ID, regId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(ON_SERVER, flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
