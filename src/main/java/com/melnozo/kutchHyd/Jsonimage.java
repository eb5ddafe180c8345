package com.melnozo.kutchHyd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.melnozo.kutchHyd.pk.HandleFile;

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

/**
 * Downloads every image for one item id to external storage and returns the saved paths.
 */
public class Jsonimage extends AsyncTask<String,String, ArrayList<String>> {
	
	String j="";
	/**
	 * Static counters shared by all instances: ma counts saved images and io counts finished
	 * tasks.
	 */
	static int ma=0;
	String fp="";
	static int io=0;
	
	@Override
	protected ArrayList<String> doInBackground(String... params) 
	{
		ArrayList<String> fpath = new ArrayList<String>();
		String path = "http://media.example/mm/pma-front/services/getimages.php?id="+params[0];
		j=params[0];
		String response = "";
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(path);
		try
		{	
			HttpResponse responseGet = client.execute(get);
			HttpEntity resEntity = responseGet.getEntity();
			response = EntityUtils.toString(resEntity);
			Log.v("getdata", response);
		}
		catch(Exception e) 
		{
			System.out.println(e);
		}

		try 
		{

			fpath=parseJson(response);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		io++;
Log.v("okkkkk   ","okkk     "+io);

		return fpath;
	}

	public ArrayList<String> parseJson(String response) throws Exception 
	{
		ArrayList<String> fpath = new ArrayList<String>();
		try
		{
			JSONObject mainjsonobject = new JSONObject(response);
			JSONArray mainArray = mainjsonobject.getJSONArray("items");

			if (mainArray.length()==0)
			{
				// An empty server list yields one empty string. A response that fails to parse
				// yields an empty list.
				fpath.add("");
			}
			else
			{
				for(int count = 0;count<mainArray.length();count++)
				{
					Log.v("in","Json image start");
					HandleFile hf = new HandleFile();

					JSONObject obj = mainArray.getJSONObject(count);
					String image  = obj.getString("image");


					String url = "http://www.media.example/mm/admin/" + image;
					Bitmap bh;
					// A failed image is skipped and the rest still load, so the list can be
					// shorter than the server's.
					try
					{
						bh = BitmapFactory.decodeStream((InputStream)new  URL(url).getContent());
						fp=hf.saveImageToExternalStorage(bh,"'" );
						Log.v("bitmap","out"+fp);
						fpath.add(fp);
						ma++;
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return fpath;
	}

}
