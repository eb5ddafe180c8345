/*
 * Shows one news item passed in the launching Intent: a formatted date, a title, one image frame
 * per stored thumbnail, and the body text, all appended in order to a vertical layout. Thumbnail
 * blobs and saved full-image paths come from two database cursors and are held by position in
 * thumbs and savedImages. Tapping a thumbnail while online runs LoadImage, which downloads the
 * full image, saves it to storage, records its path and blanks the stored thumbnail, so the next
 * visit shows the saved file instead. When online, JsonData also fetches a slider feed and appends
 * its title and image pairs below the content.
 */
package com.melnozo.kutchHyd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.melnozo.kutchHyd.pk.HandleFile;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My extends Activity {
	ImageView iv;
	ArrayList<Bitmap> bitmapArray=new ArrayList<Bitmap>();
	LinearLayout linearLayout1;
	TextView tv5,tv4,tv2,tv3,tv1,tv6;
	Button check;
	String ss;
	ImageButton end;
	ProgressDialog pDialog;
	ProgressBar pgb;
	ZoomControls zoom;
	ArrayList<String> mm=new ArrayList<String>();
	ArrayList<byte[]> thumbs=new ArrayList<byte[]>();
	/**
	 * Keyed by the very array objects stored in thumbs; byte arrays compare by identity, so a
	 * lookup only succeeds with the same object, which the click handler gets through thumbs.get.
	 */
	HashMap<byte[],String> thumbImagePaths=new HashMap<byte[],String>();
	Data newsItem;
	/**
	 * Maps a thumbnail's position index to the local file path of its downloaded full image.
	 */
	HashMap<Integer,String> savedImages=new HashMap<Integer,String>();
	static ProgressBar pb;
	/**
	 * Set by LoadImage.onPostExecute to the path of the most recently saved image.
	 */
	String zoompath; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i=getIntent();
		Log.v("my", "multiple");
		pb =new ProgressBar(getApplicationContext()); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydetails);
		 // The Data object must be present under the "value" extra, or getExtras().get fails.
		 newsItem=(Data)i.getExtras().get("value");
		tv2=(TextView)findViewById(R.id.textView2);
		iv=(ImageView)findViewById(R.id.imageView2);
		 String string = newsItem.date;
		 // The date string is expected as a day part and a time part separated by a space, so
		 // parts[1] must exist.
		 String[] parts = string.split(" ");
		 String str = parts[0]; 
		 String strm=parts[1];
		 DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
			 Date first=Calendar.getInstance().getTime();
			Log.v("date",str+"kk"+df.format(first));
			String date=df.format(first);
			// Items dated today show only the first five characters of the time part (hours and
			// minutes). Older items show the day and abbreviated month.
			if(str.equals(date))
			{
				tv2.setText(strm.substring(0,5));
			}
			else
			{
				DateFormat oF=new SimpleDateFormat("yyyy-MM-dd");
				DateFormat tf=new SimpleDateFormat("dd-MMM");
				Date date3 = null;
				try {
					date3=oF.parse(str);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				 date=tf.format(date3);
				tv2.setText(date);
			}
		
       // The first cursor gives the remote relative path in column 1 and the thumbnail blob in
       // column 2. The second gives the saved file path in column 1 and the position in column 3.
       final Cursor cr=MainActivity3.dbadapter.getAllContact1(newsItem.id);
       final Cursor crm=MainActivity3.dbadapter.getAllContact2(newsItem.id);
       while(cr.moveToNext())
       {  
    	   byte[] m=cr.getBlob(2);
    	   String ml=cr.getString(1);
    	   Log.v("mk","in update"+m.length+"    "+ml);
    	   thumbImagePaths.put(m, ml);
    	   thumbs.add(m);
       }  
       while(crm.moveToNext())
       {  
    	   String m1=crm.getString(1);
    	   int p=crm.getInt(3);
           savedImages.put(p, m1);
       }
       cr.close();
       crm.close();
       
        linearLayout1=(LinearLayout)findViewById(R.id.linearLayout1);
        Log.v("array list",mm.toString());
        TextView tv1=new TextView(this);
		Typeface face3=Typeface.createFromAsset(getAssets(), "shruti.ttf");
		tv1.setTypeface(face3);
        tv1.setText(newsItem.title);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        tv1.setPadding(20,5, 20, 5);
        tv1.setGravity(Gravity.CENTER);
        linearLayout1.addView(tv1);
        // Index x is the same position used as the key in savedImages and passed to LoadImage.
        // Each frame stacks the thumbnail, a translucent overlay and the full-image view.
        for(int x=0;x<thumbs.size();x++)
        {
            final FrameLayout fm=new FrameLayout(this);
        	final ImageView image=new ImageView(this);
        	final ImageView fimage=new ImageView(this);
        	final ImageView image1=new ImageView(this);
        	fimage.setVisibility(View.INVISIBLE);
           final byte[] thumb=thumbs.get(x);
           final int mypos=x;
           final String newsId=newsItem.id;
           // A non-empty blob means the full image has not been downloaded yet. A zero-length
           // blob, written by LoadImage, means the saved file for this position is shown instead.
           if(thumb.length!=0)
           {
             Bitmap b= BitmapFactory.decodeByteArray(thumb,0, thumb.length);
             image.setAdjustViewBounds(true);
             image.setPadding(20,15,20,10);
             
             image.setImageBitmap(b);
             image.setClickable(true);
             image.setLayoutParams(new ViewGroup.LayoutParams(550,400));
             image1.setBackgroundResource(R.drawable.trans1);
             image1.setPadding(20,15,20,10);
            
             image1.setLayoutParams(new ViewGroup.LayoutParams(550,400));
             fm.addView(image);
             fm.addView(image1);
           
             image.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Log.v("","mmmmmmmmmmm "+thumbs.size()+mypos);
                    byte[] pp=thumbs.get(mypos);
                    String filepath=thumbImagePaths.get(pp);
                    // The download URL is the server's admin base followed by the relative path
                    // stored with the thumbnail.
                    String d="http://news-site.example/khyd/admin/" + filepath;
                    Log.v("","mmmmmmmmmmm "+d);
                  try{
                  if(isNetworkAvailable())
                  {
                  LoadImage ld=new LoadImage();
                  // The argument order must match the casts in LoadImage.doInBackground: full
                  // view, position, path, news id, thumbnail, overlay, URL.
                  ld.execute(fimage,mypos,filepath,newsId,image,image1,d); 
                  fimage.setVisibility(View.VISIBLE);
                  fimage.setAdjustViewBounds(true);
                  fimage.setPadding(20,15,20,10);
                  fimage.setClickable(true);
                  fimage.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// The tag is set only after a successful download, so taps before that do
						// nothing.
						if(fimage.getTag()==null)
							return;
						Intent mi=new Intent(My.this,SingleTouchImageViewActivity.class);
						mi.putExtra("kp",fimage.getTag().toString());
						startActivity(mi);
					}
                	  
                  });
                  fm.addView(fimage);
                  }
                  else
                	  Toast.makeText(My.this, "YOU DONT HAVE INTERNET", Toast.LENGTH_LONG).show();
                  }
              catch(Exception e)
              {}
              
            }
            	 
             });
           }
           else
           {
        	   image.setVisibility(View.INVISIBLE);
        	   image1.setVisibility(View.INVISIBLE);
        	   fimage.setVisibility(View.VISIBLE);
        	   // Reads the path LoadImage inserted for this position on an earlier visit.
        	   final String ff=savedImages.get(x);
        	   Bitmap b=BitmapFactory.decodeFile(ff);
        	   fimage.setImageBitmap(b);
        	   fimage.setAdjustViewBounds(true);
                 fimage.setPadding(20,15,20,10);
                 fimage.setClickable(true);
                 fimage.setOnClickListener(new OnClickListener(){

		  				@Override
		  				public void onClick(View v) {
		  					Log.v("","fimage"+fimage.getTag());
		  					Intent mi=new Intent(My.this,SingleTouchImageViewActivity.class);
		  					mi.putExtra("kp",ff);
		  					startActivity(mi);
		  				}
		                    	  
		                      });
                 fm.addView(fimage);
           }
            
           linearLayout1.addView(fm);
        }
       TextView tv=new TextView(this);
		Typeface face2=Typeface.createFromAsset(getAssets(), "shruti.ttf");
		tv.setTypeface(face2);
        tv.setText(newsItem.content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        tv.setPadding(20,0,20,80);
        linearLayout1.addView(tv);
        // The slider items arrive later and are appended after the content; the bottom padding
        // keeps them clear of the end of the scroll area.
        if(isNetworkAvailable())
        {
        JsonData jd=new JsonData();
        jd.execute("");
        linearLayout1.setPadding(0, 0, 0, 170);
        }
  
        end=(ImageButton)findViewById(R.id.imageButton1);
        end.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
    
	
	}
	/**
	 * Reports true only when an active network exists and is connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
        class JsonData extends AsyncTask<String,String,String>
     	{

     		@Override
     		protected String  doInBackground(String ... params) {
     		// doInBackground already runs off the UI thread, but it starts a further thread and
     		// returns null at once. So onPostExecute receives null, and the views are added later
     		// through runOnUiThread.
     		Thread th=new Thread(  
     		    new Runnable() {  
     		         @Override
     		         public void run() { 
     		        	String response="";
     		   		 HttpClient client=new DefaultHttpClient();
     				 HttpGet get=new HttpGet("http://news-site.example/khyd/admin/services/slider.php");
     				 try{
     					 HttpResponse ht=  client.execute(get);
     					 HttpEntity resobj=ht.getEntity();
     					  response = EntityUtils.toString(resobj);
     					  Log.v("getdata", "json"); 
     					 }
     					 catch(Exception e)
     					 {
     						 System.out.println(e);
     					 }
     				try {
     				   // Parsing runs even if the request failed. An empty response makes the
     				   // JSONObject constructor throw JSONException, which parseJson catches.
     				   parseJson(response);
     				   }
     				   catch (Exception e) {
     				   e.printStackTrace();
     				   }
     					}
     					}  
     					);  
     					th.start();
     				return null;
     		}
     		 public void parseJson(String response)throws Exception {
     			 try
     			 {
     				 JSONObject obj=new JSONObject(response);
     				 // The expected shape is an object whose "items" array holds objects with the
     				 // title under "1" and a relative image path under "2".
     				 JSONArray mainArray=obj.getJSONArray("items");
     				for(int count=0;count<mainArray.length();count++)
     				{
     				 JSONObject obj1=mainArray.getJSONObject(count);
     				 final String title=obj1.getString("1");
     				 String img1=obj1.getString("2");
     				 String d="http://news-site.example/khyd/admin/"+img1;
     				 URL url=new URL(d);
     				 // Each image is downloaded synchronously on the worker thread before its
     				 // views are posted, so items appear one at a time.
     				 final   Bitmap bh=BitmapFactory.decodeStream((InputStream) url.getContent());
     				   // Views may only be added to linearLayout1 on the UI thread, hence the
     				   // post.
     				   runOnUiThread(new Runnable() {

					@Override
					public void run() {
     					 TextView tv=new TextView(getApplicationContext());
     										tv.setText(title);
     										ImageView iv=new ImageView(getApplicationContext());
     										Log.v("title is","bbbbbbbbbbbb"+title);
     										tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
     										tv.setPadding(20,5,20,5);
     										tv.setTextColor(Color.BLACK);
     										linearLayout1.addView(tv);
     										
     										iv.setImageBitmap(bh);
     										iv.setAdjustViewBounds(true);
     										tv.setGravity(Gravity.CENTER);
     										iv.setLayoutParams(new ViewGroup.LayoutParams(300,200));
     										iv.setPadding(20,10,20,60);
     										// Later setLayoutParams calls replace earlier ones, so
     										// only param1, which fills the parent and is centred,
     										// takes effect.
     										iv.setLayoutParams(new ViewGroup.LayoutParams(300,250));
     										LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
     										param1.gravity=Gravity.CENTER;
     										iv.setLayoutParams(param1);
     										linearLayout1.addView(iv);
				}
     					});
     				}
     			 }
     			 catch (JSONException e) {
     		        e.printStackTrace();
     		     }
     		 }
     	}
     	/**
     	 * Runs in three steps: onPreExecute shows a progress dialog, doInBackground downloads the
     	 * bitmap, and onPostExecute saves it and swaps the views on the UI thread. The fields keep
     	 * the execute arguments so the post step can reach them.
     	 */
     	private class LoadImage extends AsyncTask<Object,String,Bitmap> {
     		  ImageView fullImage;
     		  int mypos;
     		  ImageView thumb,overlay;
     		  String  filepath,newsId,url;	
     		    @Override
     		    protected void onPreExecute() {
     		         super.onPreExecute();
     		         pDialog = new ProgressDialog(My.this);
     		         pDialog.setMessage("Loading Image ....");
     		         pDialog.show();
     		    }
     		        @Override
     		        protected Bitmap doInBackground(Object... args) {
     		        	Bitmap bitmap3 = null;
     		        	 fullImage = (ImageView)args[0]; 
     		        	   // The position is passed boxed as an Integer in args[1] and unboxed
     		        	   // here.
     		        	   mypos=(Integer) args[1];
     		        	   filepath=(String) args[2];
     		        	   newsId=(String) args[3];
     		        	   thumb=(ImageView) args[4];
     		        	   overlay=(ImageView) args[5];
     		        	   url=(String) args[6];
     		        	try {
     		        		// On any failure bitmap3 stays null, and onPostExecute then only
     		        		// dismisses the dialog.
     		        		bitmap3 = BitmapFactory.decodeStream((InputStream) new URL(url).getContent());
     					} catch (Exception e) {
     						e.printStackTrace();
     					}
     		              return bitmap3;
     		         
     		            }

     		        @Override
     		        protected void onPostExecute(Bitmap image) {

     		            // store the full image and clear the saved thumbnail
     		            if(image != null){
     		            HandleFile h=new HandleFile();
     		            String fp=h.saveImageToExternalStorage(image, "Images/");
     		            zoompath=fp;
     		            // The new row ties the saved path to the news id and position, and the
     		            // next onCreate reads it back into savedImages.
     		            MainActivity3.dbadapter.insert1(fp, newsItem.id, mypos);
     		            // The zero-length array marks the thumbnail as replaced. update1 writes it
     		            // to the row matched by remote path and news id, and thumbs.set keeps the
     		            // in-memory list in step with that row.
     		            byte[] mk="".getBytes();
     		            MainActivity3.dbadapter.update1(filepath,newsId,mk);
     		            thumbs.set(mypos, mk);
     		        	 // Hiding the thumbnail and overlay leaves the full-image view, added to
     		        	 // the frame on the click, as the visible layer.
     		        	 thumb.setVisibility(View.INVISIBLE);
     		        	overlay.setVisibility(View.INVISIBLE);
     		        	// The tag carries the saved path to the full view's click handler, which
     		        	// opens the zoom screen with it.
     		        	fullImage.setTag(fp);	
     		        fullImage.setImageBitmap(image);
     		            pDialog.dismiss();
     		              
     		        }else{
     		            pDialog.dismiss();
     		              

     		        }
     		     }
     		    }

    
}
