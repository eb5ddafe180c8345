/*
 * Shows a list of news items kept in a local database, with a side drawer for a new issue screen,
 * sharing and closing, and keeps the list filled from a web service. onCreate opens both
 * databases, starts a JsonData fetch and loads the stored rows through getDb. A timer set up in
 * onStart starts more fetches. JsonData reads the item list and starts one Jsonimage task per new
 * id. Jsonimage downloads that item's images, stores them and, if every image was stored, inserts
 * the item and puts it at the top of the list. The static tFlag and downloadingIds fields keep
 * fetches and downloads from overlapping.
 */
package com.melnozo.kutchHyd;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melnozo.kutchHyd.pk.AppName;
import com.melnozo.kutchHyd.pk.HandleFile;
import com.melnozo.kutchHyd.pk.MyDb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity3 extends ActionBarActivity {
	public static String logo;
	ListView listView;
	public static String appname;
	private DrawerLayout mDrawerLayout;
	private LinearLayout mDrawer;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	AppName app;
	/**
	 * Index of the last checked drawer row; -1 means none yet, and highlightSelectedCountry sets
	 * the action bar title only when it is not -1.
	 */
	int mPosition = -1;
	String mTitle = "";
	byte[] bytes=new byte[10];
	static DBAdapter dbadapter;
	static MyDb myDb;
	static CustomAdapter customAdapter;
	static int matchCount = 0;
	public static boolean messageDownloadFlag=true;
	static boolean timerFlag=false;
	boolean flag2=false;
	Timer myTimer;
	/**
	 * Ids that have a Jsonimage task started. An id stays here after a successful download and is
	 * removed only when not all of its images were stored, so a later fetch can try it again.
	 */
	static ArrayList<String> downloadingIds = new ArrayList<String>(); 
	public static Drawable d4;
	protected static final int CONTEXTMENU_OPTION1=1;
	protected static final int CONTEXTMENU_OPTION2=2;
	static boolean flag;
	ArrayList<String> unusedIds = new ArrayList<String>();
	static boolean activityflag=false;
	final ArrayList<Data> dataList = new ArrayList<Data>();
	/**
	 * Maps each stored row's id (column 4) to its image path (column 3); it is refilled at the
	 * start of each parse and entries are only ever added.
	 */
	static HashMap<String,String> imagePaths = new HashMap<String, String>();
	static int counter=1;
	static HashMap<String,Integer> positionCounts=new HashMap<String, Integer>();
	private List<HashMap<String, String>> mList;
	private SimpleAdapter mAdapter;
	static Typeface faceShruti;
	static boolean check_running_mode=false;
	static int test=0;
	/**
	 * Gate for the timer: a tick starts a fetch only while this is true, and JsonData clears it in
	 * onPreExecute and sets it again in onPostExecute.
	 */
	static boolean tFlag=true;
	String[] mCountries;
	/**
	 * Parallel to mCountries and mCount; index i of each array fills drawer row i, so each must
	 * have at least four entries for the loop in onCreate.
	 */
	int[] mFlags = { R.drawable.vewmesasge,
			R.drawable.newforward,
			R.drawable.newshare,
			R.drawable.newclose
			};

	/**
	 * Empty strings show no counter on a drawer row until incrementHitCount sets one.
	 */
	String[] mCount = {"","","",""};

	private final String COUNTRY = "country";
	private final String FLAG = "flag";
	private final String COUNT = "count";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activityflag=true;
		faceShruti = Typeface.createFromAsset(getAssets(), "shruti.ttf");
		MainActivity3.messageDownloadFlag=true;
		mCountries = getResources().getStringArray(R.array.countries);

		mTitle = (String) getTitle();
		mDrawerList = (ListView) findViewById(R.id.drawer_list);
		mDrawer = (LinearLayout) findViewById(R.id.drawer);
		mList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < 4; i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put(COUNTRY, mCountries[i]);
			hm.put(COUNT, mCount[i]);
			// The drawable id is stored as a string because SimpleAdapter binds values from string
			// maps; for an ImageView it parses the string back to a resource id.
			hm.put(FLAG, Integer.toString(mFlags[i]));
			mList.add(hm);
		}

		dbadapter=new DBAdapter(getApplicationContext());
		myDb= new MyDb(getApplicationContext());
		// Both databases must be open before JsonData and getDb read them below.
		dbadapter.open();
		myDb.open();

		// Starts the first fetch right away; the timer from onStart starts later ones.
		new JsonData().execute("");

		getDb();

		String[] from = { FLAG, COUNTRY, COUNT };
		int[] to = { R.id.flag, R.id.country, R.id.count };

		mAdapter = new SimpleAdapter(this, mList, R.layout.drawer_layout, from, to);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, 
				R.string.drawer_open, R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
			}
			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Position 1 opens NewIssue, 2 opens a share chooser, 3 finishes the activity and
				// 0 does nothing. Every tap then closes the drawer.
				if(position==1)
				{
					Intent i=new Intent(MainActivity3.this, NewIssue.class);
					startActivity(i);
				}
				if(position==2)
				{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Insert Subject Here");
					String shareMessage = "Insert message body here.";
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
					startActivity(Intent.createChooser(shareIntent, "Select  Sharing Options "));
				}
				if(position==3)
				{
					finish();
				}
				mDrawerLayout.closeDrawer(mDrawer);
			}
		});

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		mDrawerList.setAdapter(mAdapter);
		
	}
	
	
	
	@Override
	public void onStart()
	{
		// Cancels the timer from an earlier onStart so repeated starts never run two timers.
		// timerFlag records whether a new one exists, for onDestroy.
		if(myTimer!=null)
			myTimer.cancel();
		timerFlag=false;
		if(isNetworkAvailable())
		{
			timerFlag=true;
			myTimer = new Timer();
			// First tick after 1 s and then every 12 s. A tick clears tFlag before starting a
			// fetch, so later ticks skip until that fetch's onPostExecute sets it again.
			myTimer.schedule(new TimerTask() {
			    @Override
			    public void run() {
			    	if(tFlag==true){
			    	Log.v("", "jordan "+tFlag);
			    	tFlag=false;
			    	new JsonData().execute();
			    	Log.i("timer is called", "ggggggggg");
			    	}
			    }
			}, 1 * 1000, 12 * 1000);
		}
		super.onStart();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){ 
		super.onCreateContextMenu(menu,v,menuInfo);
		menu.setHeaderTitle("Option Menu");
		menu.add(0,CONTEXTMENU_OPTION1,0,"Delete");
		menu.add(0,CONTEXTMENU_OPTION2,1,"Delete All");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item){
		// menuInfo.position indexes dataList, the same list customAdapter shows.
		AdapterView.AdapterContextMenuInfo menuInfo= (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();


		Data d=dataList.get(menuInfo.position);
		switch(item.getItemId()){
		case CONTEXTMENU_OPTION1:
			// The id is recorded in myDb before the row is removed from the adapter and deleted
			// from dbadapter along with its image.
			myDb.insert(d.id);
			customAdapter.remove(dataList.get(menuInfo.position));
			dbadapter.deleteRow(d.id, d.image);
			break;
		case CONTEXTMENU_OPTION2:
			Cursor cr = dbadapter.getAllContact(); 
			int ia=0;
			// From before the first row, the first moveToNext lands on row 0, so moveToFirst in
			// the ia == 0 branch stays there. Both branches record the column 4 id in myDb; with
			// three rows, three ids are inserted.
			while(cr.moveToNext()){
				if(ia==0){
					cr.moveToFirst();
					Data d1=new Data();
					d1.id=cr.getString(4);
					myDb.insert(d1.id);
					ia++;
				}
				else{
					Data d1 = new Data();
					d1.id = cr.getString(4);
					myDb.insert(d1.id);
					ia++;
				}
			}
			cr.close();
			// The adapter is cleared before all rows are deleted, so the list matches the now
			// empty table.
			customAdapter.clear();
			dbadapter.deleteAll();
			break;
		}
		return true;
	}

	/**
	 * Walks the cursor from the last row to the first, so the last stored row becomes the first
	 * list entry. With an empty table, moveToLast leaves the cursor before the first row and the
	 * loop does not run.
	 */
	void getDb(){
		Cursor cr = dbadapter.getAllContact(); 
		cr.moveToLast();
		while(!cr.isBeforeFirst())
		{   
			Data d1=new Data();
			d1.title=cr.getString(1);
			d1.content=cr.getString(2);
			d1.id = cr.getString(4);


			// An empty column 3 becomes "my", the same marker Jsonimage and ListImage use for an
			// item without an image.
			if(cr.getString(3).equals(""))
				d1.image="my";
			else
				d1.image=cr.getString(3);

			d1.date=cr.getString(5);
			dataList.add(d1);
			cr.moveToPrevious();
		}
		cr.close();

		// The adapter and list setup is posted to the main looper because it touches views.
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());  
		handler.post(new Runnable() {
			public void run() {
				customAdapter=new CustomAdapter(MainActivity3.this, R.layout.support,R.id.textView2, dataList);
				listView=(ListView)findViewById(R.id.listView2);
				listView.setAdapter(customAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) {
						// Passes the tapped item to My under the key "value".
						Data d1=dataList.get(position);
						Intent i = new Intent(MainActivity3.this,My.class);
						i.putExtra("value", d1);
						startActivity(i);
					}
				});
				registerForContextMenu(listView); 
			}});
	}

	@Override
	protected void onDestroy() {
		activityflag=false;
		dbadapter.close();
		myDb.close();
		// myTimer exists only if the network was up in the last onStart, and timerFlag records
		// exactly that case.
		if(timerFlag==true)
			myTimer.cancel();

		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		check_running_mode=true;
	}
	@Override
	public void onPause()
	{
		check_running_mode=false;
		super.onPause();
	}
	@Override
	public void onStop()
	{
		super.onStop();
		if(isNetworkAvailable())
		{
		}

	}

	
	static final String DISPLAY_MESSAGE_ACTION =
			"com.melnozo.kutchHyd.CommonUtilities.DISPLAY_MESSAGE_ACTION";

	static final String EXTRA_MESSAGE = "message";
	
	/**
	 * Broadcasts the message and item under DISPLAY_MESSAGE_ACTION for any registered receiver.
	 */
	static void displayMessage(Context context, String message,Data d) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra("data", d);
		context.sendBroadcast(intent);
	}

	//CODE START FROM HERE FOR CONNECTION
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which gives false here.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	//CODE FINISH HERE FOR CONNECTIVITY

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if(isNetworkAvailable()){
			
			runOnUiThread(new Runnable(){
				public void run()
				{
				}
			});
			}
			// Syncs the drawer indicator with the drawer's state after restore.
			mDrawerToggle.syncState();
		}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button press to open or close the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}



	/**
	 * Counts are stored padded with spaces and trimmed before parsing. "" becomes "  1  ", and "
	 * 1  " trims to 1 and becomes "  2  ".
	 */
	public void incrementHitCount(int position) {
		HashMap<String, String> item = mList.get(position);
		String count = item.get(COUNT);
		item.remove(COUNT);

		if (count.equals("")) {
			count = "  1  ";
		} else {
			int cnt = Integer.parseInt(count.trim());
			cnt = cnt + 1;
			count = "  " + cnt + "  ";
		}
		item.put(COUNT, count);
		mAdapter.notifyDataSetChanged();
	}


	public void showFragment(int position) {
		// mCountries[position] throws for a position outside the array.
		mTitle = mCountries[position];
		CountryFragment cFragment = new CountryFragment();
		Bundle data = new Bundle();
		data.putInt("position", position);
		cFragment.setArguments(data);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.commit();
	}
	public void highlightSelectedCountry() {

		int selectedItem = mDrawerList.getCheckedItemPosition();    


		// A checked position above 4 re-checks the previous row. Any other position, including -1
		// when nothing is checked, becomes mPosition; with -1 the title is left alone.
		if (selectedItem > 4)
			mDrawerList.setItemChecked(mPosition, true);
		else
			mPosition = selectedItem;
		if (mPosition != -1)
			getSupportActionBar().setTitle(mCountries[mPosition]);
	}






	
	/**
	 * Fetches the item list and starts image downloads for items not yet handled.
	 */
	class JsonData extends AsyncTask<String, String, String>
	{
		public boolean mdflag=false;

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clears the gate so timer ticks skip while this fetch runs.
			tFlag=false;
		}

		@Override
		protected void onPostExecute(String result) {
			tFlag=true;
			super.onPostExecute(result);
			Log.i("ALEX MORGAN", " ALEX MORGAN WE HAVE CALLED POST EXECUTE"+tFlag);
			tFlag=true;
			
		}

		@Override
		protected String doInBackground(String... params) {

			// If the request fails, response stays "", new JSONObject("") throws a JSONException,
			// and parseJson only prints it.
			String response = "";
			HttpClient client = new DefaultHttpClient(); 
			HttpGet get = new HttpGet("http://news-server.example/khyd/admin/services/getemployees.php");
			try
			{
				HttpResponse res = client.execute(get);
				HttpEntity en = res.getEntity();
				response = EntityUtils.toString(en);

			}
			catch(Exception ex)
			{
				Log.v("Error", "Error "+ex);
			}
			try
			{
				parseJson(response);
			}
			catch(Exception ex)
			{
				Log.v("Error", "Error "+ex);
			}
			// The result is always null; onPostExecute only resets tFlag.
			return null;
		}

		public void parseJson(String response) throws Exception
		{
			Log.v("", "parsing");

			try 
			{

				JSONObject obj = new JSONObject(response);
				JSONArray mainArray = obj.getJSONArray("items");


				// Takes a snapshot of stored ids and image paths before checking the downloaded
				// items.
				Cursor co = dbadapter.getAllContact(); 
				while(co.moveToNext()){
					imagePaths.put(co.getString(4),co.getString(3));
				}
				co.close();
				// Goes from the last array entry to the first; each finished Jsonimage inserts its
				// item at index 0 of dataList.
				for(int count=mainArray.length()-1;count>=0;count--)
				{
					Log.v("", "parsing"+count);
					JSONObject obj2 = mainArray.getJSONObject(count);

					// Items are read by numeric string keys. A missing key throws a JSONException,
					// which ends the loop for all remaining items.
					String title = obj2.getString("5");
					String jsonid  = obj2.getString("0");
					String content = obj2.getString("6");
					String mydate=obj2.getString("7");
					String img1=obj2.getString("2");

					// A download starts only if both compare checks return true, the id has no
					// stored row in the snapshot, and no task was started for it already.
					if(dbadapter.compare(jsonid)==true && myDb.compare(jsonid)==true && imagePaths.containsKey(jsonid)==false)
					{
						if(!downloadingIds.contains(jsonid))
						{
							downloadingIds.add(jsonid);

							Data downloadData=new Data();
							downloadData.id=jsonid;
							downloadData.title=title;
							downloadData.content=content;
							downloadData.image=img1;
							downloadData.date=mydate;
							new Jsonimage().execute(downloadData);
						}
					}
				}

			} 
			catch (JSONException e) 
			{

				e.printStackTrace();
			}
		}
	}



	/**
	 * Downloads one item's images, stores each one's bytes against the item id, and adds the item
	 * only if every image was stored.
	 */
	public class Jsonimage extends AsyncTask<Data, String, Data>
	{

		Data mydata;
		String j="";
		int arraylength=-1;
		int matchTotal=0;
		int imagecount=0;
		String imagep1="";

		@Override
		protected void onPostExecute(Data result) {

			// Success requires every image stored. With 0 images, arraylength and imagecount are
			// both 0, so the item is added with image "my". A failed request leaves arraylength at
			// -1, so it goes to the else branch, as do 3 images with only 2 stored.
			if(imagecount==arraylength)
			{
				// The row is stored before the item goes to the top of the list so that the list
				// and the table stay in step.
				dbadapter.insert(result.title,result.content,result.image, result.id,result.date );
				Log.i("json image success1", "gggggggggg");
				dataList.add(0,result);
				Log.i("json image success2", "gggggggggg");

				runOnUiThread(new Runnable()
				{
					public void run()
					{
						customAdapter.notifyDataSetChanged();
						Log.i("json image success3", "gggggggggg");
					}
				});	
			}
			else
			{
				// not all images came: drop those stored so that a later fetch tries the item again
				DBAdapter.database.delete(DBAdapter.TABLE_NAME2, DBAdapter.KEY_JID+" = ?", new String[]{mydata.id});
				downloadingIds.remove(mydata.id);
			}

			super.onPostExecute(result);
		}


		/**
		 * Fills data in place and returns the same object. arraylength is set first so
		 * onPostExecute can compare it with imagecount.
		 */
		public Data parseJson(String response,Data data) throws Exception
		{

			String imagepath1="";
			try 
			{
				JSONObject mainJsonObject = new JSONObject(response);
				JSONArray mainArray = mainJsonObject.getJSONArray("items");
				arraylength=mainArray.length();
				if(mainArray.length()==0){
					data.image="my";
					imagep1="my";
				}
				else{
					for(int count=0;count<mainArray.length();count++)
					{
						JSONObject obj2 = mainArray.getJSONObject(count);

						String image  = obj2.getString("thumb");
						imagepath1=obj2.getString("image");

						// "thumb" holds a path under the server's admin folder.
						String d = "http://news-server.example/khyd/admin/"+image;

						Bitmap bh = BitmapFactory.decodeStream((InputStream)new URL(d).getContent()); 
						Log.i("alex morgan", "alex morgan"+arraylength+imagecount);

						// Only the first image is saved as a file; its path becomes the item's
						// list thumbnail.
						if(count==0){
							HandleFile hf=new HandleFile();
							String myfp=hf.saveImageToExternalStorage(bh, "thumbnail/");
							imagep1=myfp;
							data.image=myfp;
						}

						try
						{
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							// PNG is lossless, so the quality value 100 has no effect. imagecount
							// grows only when the insert returns a row id other than -1.
							bh.compress(Bitmap.CompressFormat.PNG, 100, stream);
							byte[] byteArray = stream.toByteArray();
							if(dbadapter.insert(imagepath1, data.id, byteArray)!=-1)
							{
								imagecount++;
							}
						}
						catch(Exception ex)
						{
							Log.v("Error", "Error "+ex);
						}

					}
					return data;

				}
			} 
			catch (JSONException e) 
			{

				e.printStackTrace();
			}


			return data;



		}
		@Override
		protected Data doInBackground(Data... params) {
			// If parseJson throws something other than a JSONException, this empty Data is
			// returned. onPostExecute then uses mydata.id, not the result, to clean up.
			Data dd=new Data();
			mydata=params[0];



			String path = "http://news-server.example/khyd/admin/services/getimages.php?id="+mydata.id;
			String response = "";
			HttpClient client = new DefaultHttpClient(); 
			HttpGet get = new HttpGet(path);
			try
			{
				HttpResponse res = client.execute(get);
				HttpEntity en = res.getEntity();
				response = EntityUtils.toString(en);

			}
			catch(Exception ex)
			{
				Log.v("Error", "Error "+ex);
			}
			try
			{
				dd=parseJson(response,mydata);
			}
			catch(Exception ex)
			{
				Log.v("Error", "Error "+ex);
			}
			return dd;

		}

	}
	/**
	 * Downloads one item's thumbnail, saves it to a file, then stores the item and puts it at the
	 * top of the list. The string "null" in image marks an item without an image.
	 */
	public class ListImage extends AsyncTask<Data, String, Data>
	{
		Data list1 = new Data();


		@Override
		protected Data doInBackground(Data... params) {
			String d = "http://news-server.example/khyd/admin/"+params[0].image;
			list1 = params[0];
			if(!params[0].image.equals("null"))
			{
				try{
					Bitmap bh = BitmapFactory.decodeStream((InputStream)new URL(d).getContent());



					HandleFile hf=new HandleFile();
					String myfp=hf.saveImageToExternalStorage(bh, "thumbnail/");
					list1.image=myfp;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else{
				list1.image="my";
			}

			// Returns null, so onPostExecute works from the list1 field and not from its argument.
			return null;
		}

		@Override
		protected void onPostExecute(Data result) {
			// If the download threw, list1.image still holds the server path given in the input.
			dbadapter.insert(list1.title,list1.content,list1.image, list1.id,list1.date );
			dataList.add(0,list1);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					customAdapter.notifyDataSetChanged();
				}
			});	
			super.onPostExecute(result);
		}

	}


}
