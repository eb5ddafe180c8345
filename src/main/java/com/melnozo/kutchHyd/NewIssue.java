/*
 * Screen where the user writes an issue and sends it to the server. Tapping send rejects empty
 * text with a prompt; otherwise a SendIssue task posts the saved username and the message as a
 * UTF-8 form to Constants.SERVER_BASEPATH off the UI thread. Back on the UI thread it toasts the
 * outcome and closes the screen only on success, so a failed send keeps the typed text for another
 * try.
 */
package com.melnozo.kutchHyd;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.melnozo.kutchHyd.helper.Constants;
import com.melnozo.kutchHyd.helper.UserAccount;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NewIssue extends Activity {
	EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newissue);
		text = (EditText) findViewById(R.id.issue_text);
		findViewById(R.id.send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a message of only spaces count as empty, so it is never sent.
				String message = text.getText().toString().trim();
				if (message.equals("")) {
					Toast.makeText(NewIssue.this, "Please write your issue", Toast.LENGTH_LONG).show();
				} else {
					new SendIssue().execute(UserAccount.getUsername(NewIssue.this), message);
				}
			}
		});
	}

	class SendIssue extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			HttpPost post = new HttpPost(Constants.SERVER_BASEPATH);
			try {
				// params[0] is the username and params[1] the message, in the order onClick passes
				// them to execute.
				post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("username", params[0]),
						new BasicNameValuePair("message", params[1])), "UTF-8"));
				HttpResponse res = new DefaultHttpClient().execute(post);
				// Only status 200 counts as sent; any other code, including other 2xx codes, and
				// any exception give false.
				return res.getStatusLine().getStatusCode() == 200;
			} catch (Exception e) {
				Log.v("Error", "Error " + e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			Toast.makeText(NewIssue.this, sent ? "Issue sent" : "Issue not sent", Toast.LENGTH_LONG).show();
			if (sent) {
				finish();
			}
		}
	}
}
