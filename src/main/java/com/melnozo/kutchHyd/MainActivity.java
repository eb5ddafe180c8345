/*
 * Launch screen with no layout: on the first start it sets up push registration, then it always
 * opens MainActivity3 and finishes itself. The firstTime preference is written right after my()
 * returns, without waiting for registration to finish, so my() runs only on that first start.
 */
package com.melnozo.kutchHyd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

public class MainActivity extends Activity {
	
	TextView lblMessage;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	AsyncTask<Void, Void, Void> mRegisterTask;
	public static String myid,name,email;
	@Override
	public void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);
		 
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 if (!prefs.getBoolean("firstTime", false)) {
			 my();
		     // mark first time has runned.
		     SharedPreferences.Editor editor = prefs.edit();
		     editor.putBoolean("firstTime", true);
		     editor.commit();
		 }
		 Intent i = new Intent(this,MainActivity3.class);
		 startActivity(i);
		 finish();
		
	}
	public void my(){
		cd = new ConnectionDetector(getApplicationContext());
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		
	final String	myregId = GCMRegistrar.getRegistrationId(this);
		myid= myregId; 
		Log.d("your id is",myregId);

		// An empty id means the device has none yet; registration then goes on asynchronously, and
		// the server is told later from GCMIntentService.onRegistered.
		if (myregId.equals(""))
		{	
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		} 
		else 
		{			
			// With an id but no server record, the id is sent from a background task so the
			// network call stays off the main thread.
			if (GCMRegistrar.isRegisteredOnServer(this))
			{	 
				Toast.makeText(getApplicationContext(),"Already registered with GCM",Toast.LENGTH_LONG).show();
			} 
			else 
			{	
				final Context context = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>()
				{

					@Override
					protected Void doInBackground(Void... params) 
					{	
						ServerUtilities.register(context, myregId);
						return null;
					} 
					@Override
					protected void onPostExecute(Void result)
					{
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}


	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
}
