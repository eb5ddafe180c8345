// Stand-in for the GCM client library's GCMBaseIntentService (not served by any registry): hands an intent that
// the push service delivers to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	/**
	 * The sender ids are ignored in this stub, whereas the GCM library's service keeps them to
	 * retry registration.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (GCMRegistrar.REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra("registration_id");
			if (intent.getStringExtra("error") != null) {
				onError(context, intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, intent.getStringExtra("unregistered"));
			} else {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			}
		} else if (GCMRegistrar.RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				onDeletedMessages(context, Integer.parseInt(intent.getStringExtra("total_deleted")));
			} else {
				onMessage(context, intent);
			}
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * Nothing in this stub calls this, whereas the GCM library calls it on a recoverable
	 * registration error to decide whether to retry.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
