/*
 * Receives push events and, on a message, pulls new news items from the server into the local
 * databases, then posts a notification. onMessage opens both databases and starts JsonData, which
 * fetches the item list and starts one Jsonimage task for each item not yet stored or in flight.
 * Each Jsonimage downloads the item's images into img_data and adds the item row only when every
 * image was stored. The pending counter tracks running Jsonimage tasks so the last one to finish
 * closes both databases, and the static downloadingIds list keeps two syncs from fetching the same
 * item at once.
 */
package com.melnozo.kutchHyd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.melnozo.kutchHyd.pk.HandleFile;
import com.melnozo.kutchHyd.pk.MyDb;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	static boolean downloadflag;
	public static boolean myJsonFlag=true;

	/**
	 * Ids that have had a Jsonimage task started; the list is static, so it outlives a service
	 * instance, and an id is removed only when its images did not all arrive.
	 */
	static ArrayList<String> downloadingIds=new ArrayList<String>();


	HandleFile hf=new HandleFile();
	ArrayList<String> mp=new ArrayList<>();
	public DBAdapter dbadapter;
	public MyDb mdb;
	/**
	 * Number of Jsonimage tasks started but not yet finished; raised in JsonData.parseJson and
	 * lowered in onPostExecute.
	 */
	int pending;

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// Sends the new id to the server; this is how the id is reported when MainActivity had to
		// request one.
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getExtras().getString("message");    
		// A sync runs only when neither flag is set; with activityflag set the user only gets the
		// notification, and with check_running_mode set nothing happens at all.
		if(MainActivity3.check_running_mode==false&&MainActivity3.activityflag==false){
			dbadapter = new DBAdapter(this.getApplicationContext());
			mdb = new MyDb(this.getApplicationContext());
			// Both connections must be open before JsonData runs, since its compare and insert
			// calls use them.
			dbadapter.open();
			mdb.open();
			new JsonData().execute("");

			generateNotification(context, message);
		} 

		if(MainActivity3.activityflag==true&&MainActivity3.check_running_mode==false)
		{
			generateNotification(context, message);
Log.v("message action", "mmmmmmmmmmmmmmmmm");
		}

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		String message = getString(R.string.gcm_deleted, total);
		// notifies user
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	public static void generateNotification(Context context, String message) {


		int icon = R.drawable.kutchhydrerabadnotify;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The text is set on a TextView that uses the shared typeface and read back, and that
		// result becomes the notification text.
		TextView tv1=new TextView(context);
		tv1.setTypeface(MainActivity3.faceShruti);
		tv1.setText(message);
		message=  (String) tv1.getText();
		Notification notification = new Notification(icon, message , when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, MainActivity3.class);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent =
				PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Vibrate if vibrate is enabled
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The id is fixed at 0, so each new notification replaces the one before it.
		notificationManager.notify(0, notification);
	}



	class JsonData extends AsyncTask<String, String, String>
	{
		public boolean mdflag=false;
		public JsonData()
		{

		}

		@Override
		protected String  doInBackground(String... params) {

			String response = "";
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(
					"http://news.example/khyd/admin/services/getemployees.php");
			try
			{	
				HttpResponse responseGet = client.execute(get);
				HttpEntity resEntity = responseGet.getEntity();

				response = EntityUtils.toString(resEntity);
			}
			catch(Exception e) 
			{
				Log.v("Error","Error "+e);
			}
			try {
				parseJson(response);
			} catch (Exception e) {
				Log.v("Error","Error "+e);
			}     
			// When parseJson started no image task, nothing else will close the databases, so this
			// call does it.
			if(pending==0)
			{
				dbadapter.close();
				mdb.close();
			}
			return null;

		}

		public void parseJson(String response) throws Exception 
		{
			Log.v("","parsing");
			try
			{
				JSONObject mainjsonobject = new JSONObject(response);
				JSONArray mainArray = mainjsonobject.getJSONArray("items");
				int count;
				// Loads each stored jsonid with its image path into MainActivity3.imagePaths,
				// which the filter below also checks.
				Cursor co=dbadapter.getAllContact();
				while(co.moveToNext())
				{
					MainActivity3.imagePaths.put(co.getString(4), co.getString(3));
				}
				co.close();

				// Items are walked from the last array entry to the first, so tasks start in
				// reverse list order.
				for(count = mainArray.length()-1;count>=0;count--)
				{
					Log.v("","parsing"+count);
					JSONObject obj = mainArray.getJSONObject(count);
					// Item fields sit under numeric keys: 0 is the id, 2 the image, 5 the title, 6
					// the content and 7 the date.
					String title  = obj.getString("5");
					String jsonid  = obj.getString("0");
					String content  = obj.getString("6");
					String mydate  = obj.getString("7");
					String img1  = obj.getString("2");

					// An item is fetched only if neither database has it, it is not in imagePaths,
					// and no task is already downloading it.
					if((dbadapter.compare(jsonid)==true)&&(mdb.compare(jsonid)==true)&&(!MainActivity3.imagePaths.containsKey(jsonid))&&(!downloadingIds.contains(jsonid)))
					{	
						downloadingIds.add(jsonid);	

						Data downloadData = new Data();

						downloadData.id = jsonid;
						downloadData.title= title;
						downloadData.content=content;
						downloadData.image=img1;
						downloadData.date=mydate;
						// Raised before the task starts, so that task's onPostExecute can bring
						// the count back down.
						pending++;
						new Jsonimage().execute(downloadData);
					}

				}


			}	
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}


	}

	public	class Jsonimage extends AsyncTask<Data,String,Data>
	{
		String j="";
		int ma=0;
		int imagecount=0;
		String imagep1="";
		/**
		 * Starts at -1, so if the image list is never parsed, an imagecount of 0 cannot match it
		 * and the item is not stored.
		 */
		int arraylength=-1;


		Data mydata;
		@Override
		protected Data doInBackground(Data... params) {
			Data result = new Data();
			mydata = params[0];
			String path = "http://news.example/khyd/admin/services/getimages.php?id="+mydata.id;
			String response = "";
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(path);
			try
			{	
				HttpResponse responseGet = client.execute(get);
				HttpEntity resEntity = responseGet.getEntity();
				response = EntityUtils.toString(resEntity);
			}
			catch(Exception e) 
			{
				Log.v("Error","Error "+e);
			}
			try 
			{
				result	=parseJson(response,mydata);
			}
			catch (Exception e) 
			{
				Log.v("Error","Error "+e);
			}
			return result;
		}
		@Override
		protected void onPostExecute(Data result) 
		{
			// Example: three listed images with one insert rejected as a duplicate path give
			// imagecount 2 against 3, so the item row is not written; an empty list gives 0 and 0,
			// so the item is stored with image "my".
			if(imagecount==arraylength)
			{
				Log.i("imagesync","imagesync"+arraylength+imagecount);

				dbadapter.insert (result.title, result.content, result.image, result.id,result.date);
			}
			else
			{
				// not all images came: drop those stored so that a later sync tries the item again
				DBAdapter.database.delete(DBAdapter.TABLE_NAME2, DBAdapter.KEY_JID+" = ?", new String[]{mydata.id});
				// mydata is used rather than result, because result is an empty Data when
				// parseJson threw.
				downloadingIds.remove(mydata.id);
			}
			// The task that brings the counter to zero closes both databases for the whole sync.
			if(--pending==0)
			{
				dbadapter.close();
				mdb.close();
			}
			super.onPostExecute(result);
		}

		public Data parseJson(String response,Data data) throws Exception 
		{

			try
			{


				JSONObject mainjsonobject = new JSONObject(response);
				JSONArray mainArray = mainjsonobject.getJSONArray("items");

				arraylength=mainArray.length();
				if (mainArray.length()==0)
				{
					data.image="my";
					imagep1="my";

				}
				else
				{

					for(int count = 0;count<mainArray.length();count++)
					{

						JSONObject obj = mainArray.getJSONObject(count);
						String image  = obj.getString("thumb");
						String imagepath1  = obj.getString("image");

						// Only the thumb is downloaded; the image value serves only as the row's
						// path key.
						String url="http://news.example/khyd/admin/"+image;

						Bitmap bh =BitmapFactory.decodeStream((InputStream)new  URL(url).getContent());
						Log.i("imagesync","imagesync"+arraylength+imagecount);

						// The first image is also saved to external storage, and that file path
						// becomes the item's image, which CustomAdapter decodes for the list.
						if(count==0)
						{	
							HandleFile hf=new HandleFile();
							String myfp=hf.saveImageToExternalStorage(bh,"thumbnail/" );
							imagep1=myfp;	
							data.image=myfp;
						}



						try
						{
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							bh.compress(Bitmap.CompressFormat.PNG, 100, stream);
							byte[] byteArray = stream.toByteArray(); 
							// Only a stored row counts toward imagecount; a failed insert leaves
							// it short of arraylength.
							if (dbadapter.insert(imagepath1, data.id, byteArray)!=-1)
							{
								imagecount++;
							}		

						}

						catch (Exception e)
						{
							Log.v("Error","Error "+e);
						}           	

					}
				}


			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			return data;
		}

	}



}
