/*
 * Renders each stored news item as a list row: it inflates the support layout when no recycled
 * view is given, applies the shared MainActivity3 typeface, and fills title, content, image and
 * date from the Data at that position. The image comes from the bundled drawable when the path is
 * the marker "my", which is set for items the server lists with no images, and otherwise from a
 * file on disk. The date shows as the time of day for items from today, and otherwise as day and
 * short month.
 */
package com.melnozo.kutchHyd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomAdapter extends ArrayAdapter<Data>{
	TextView content;
	TextView date;
	ImageView iv;
	TextView title;
	Context context;
	LayoutInflater inflater;
	/**
	 * The same list is handed to the superclass; rows are read from it by position.
	 */
	List<Data> objects;

	public CustomAdapter(Context context,  int resource,
			int textViewResourceId,  List<Data> objects) {

		super(context, resource, textViewResourceId, objects);
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.objects = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null)
			convertView= inflater.inflate(R.layout.support, null);
		
		// Views are looked up again on every call and kept in shared fields, so these fields only
		// ever hold the row drawn last.
		title = (TextView)convertView.findViewById(R.id.title);
		content = (TextView)convertView.findViewById(R.id.content);
		iv = (ImageView)convertView.findViewById(R.id.imageView1);
		date=(TextView)convertView.findViewById(R.id.date);
		
		
		title.setTypeface(MainActivity3.faceShruti);
		content.setTypeface(MainActivity3.faceShruti);
		date.setPadding(0, 0, 0, 0);
		title.setPadding(0, 0, 0, 0);
		content.setPadding(0, 0, 0, 0);
		date.setTypeface(MainActivity3.faceShruti);
		
		Data data = objects.get(position);
		String imageUrl =data.image;
		Log.v("image url",imageUrl);
		
		// The "my" marker comes from Jsonimage.parseJson when an item has no images; any other
		// value is treated as a file path.
		if(imageUrl.equals("my"))
		{
			Bitmap bitmapOrg = BitmapFactory.decodeResource(context.getResources(),
				       R.drawable.kutchhydrerabadf);
			iv.setImageBitmap(bitmapOrg);
		}
		else{
			Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
			iv.setImageBitmap(bitmap);
		}
		
		title.setText(data.title);
		Log.v("","datanotify   "+data.id);
		content.setText(data.content);
		String dateString =data.date;
		// data.date is split at spaces: part one must be yyyy-MM-dd and part two must start with
		// HH:mm, since both parts are read without checks.
		String [] mydate=dateString.split(" ");
		
		String str1 = mydate[0] ;
		String str2 = mydate[1] ;
		Log.v("date is" ,"ddddddddddddddddddddddddd "+data.date);		
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = df.format(Calendar.getInstance().getTime());
        Log.v("date",str1+"kk"+date1);
        
        // Example: a stored time part in HH:mm:ss form from today is cut to its first five
        // characters, HH:mm; an older day is parsed and printed through the dd-MMM pattern
        // instead.
        if(str1.equals(date1))
        {
        	String tim= str2.substring(0, 5);
        	date.setText(tim);
        }
        else
        {

        	   DateFormat  oF = new SimpleDateFormat("yyyy-MM-dd");
        	   DateFormat tf = new SimpleDateFormat("dd-MMM");
        
        		Date date4 = null;
				try {
					date4 = oF.parse(str1);
				} catch (ParseException e) {
					e.printStackTrace();
				}       
        	   
        	
        	
      		String fd = tf.format(date4);
        	date.setText(fd);
        }
        
        return  convertView;
	}
		

}
