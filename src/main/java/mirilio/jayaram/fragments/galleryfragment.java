/*
 * Shows a grid of images for the album whose id arrives in the fragment arguments, reading from
 * the network when Connect.isinternet returns true and from a local SQLite cache otherwise.
 * onCreateView stores the id; onViewCreated either starts an AsyncTask or queries the "gallery"
 * table. The task's doInBackground downloads the JSON into the shared json field, and
 * onPostExecute turns each array element into an ImageItem, copies it into the cache under the
 * same album id, then sets the grid adapter. The offline path reads the cached rows for that album
 * and shows them in the same grid.
 */
package mirilio.jayaram.fragments;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import mirilio.jayaram.db.GalleryDB;
import mirilio.jayaram.item.ImageItem;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.jayaramofficial.Connect;
import com.mirilio.jayaramofficial.JayaramOfficial;
import com.mirilio.jayaramofficial.R;
import com.galrerex.adapter.GridViewAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class galleryfragment extends SherlockFragment{

	private String[] categories;
	private String[] category1;
	private String[] category2;
	private String[][] categoryItems;
	GridViewAdapter adapter;
	private GridView gridView;
	private GridViewAdapter customGridAdapter;
	/**
	 * Album id read in onCreateView; it goes into the request URL, into each cached row's a_id,
	 * and into the offline query filter.
	 */
	String id;
	String imageId,description,thumbUrl,imageUrl,title;
	List<String> list;  
	SharedPreferences off;
	HttpResponse resp;
	/**
	 * Written by doInBackground on a worker thread and read by onPostExecute on the main thread,
	 * which AsyncTask runs only after doInBackground has returned.
	 */
	String	json=null;
	SharedPreferences m;
	
	 Bundle bn;
	 /**
	  * ar collects the items parsed from the network; the adapter wraps it and it is handed to the
	  * application object.
	  */
	 ArrayList<ImageItem> ar,ar1;
	  String app;
	public galleryfragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bn=savedInstanceState;
	}
    /**
     * This function is called when
     * the view is about to be created
     */
    public View onCreateView(	LayoutInflater inflater,	ViewGroup container,Bundle savedInstanceState) {

		// The fragment must be created with an arguments Bundle holding "id"; without one
		// getArguments() returns null and this line throws.
		id=getArguments().getString("id");
		View rootView = inflater.inflate(R.layout.galleryfrag, null);

		return rootView;
	}
    
    /** 
     * This is the function where the view has already
     * been created hence we can now perform other
     * operations like adding listners etc
     */
    public void  onViewCreated(View view, Bundle savedInstanceState)
    {
    	super.onViewCreated(view, savedInstanceState);
    	
    	// Every failure in setup lands in the empty Exception handler at the end, leaving the grid
    	// without an adapter.
    	try {

    	
    	getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
    	
		// A fresh list per view, so a recreated view does not add to items from an earlier load.
		ar=new ArrayList<ImageItem>();
		
 
		gridView = (GridView) view.findViewById(R.id.gridView1);
		
		GalleryDB mDbHelper=new GalleryDB(getActivity());

		DefaultHttpClient http=new DefaultHttpClient();
		// The album id is appended as the aid query parameter, so an id of "7" requests
		// gallery.php?aid=7.
		HttpGet get=new HttpGet("http://api.example/gallery.php?aid="+id);
    	if(Connect.isinternet(getActivity()))
        {
    		// This handle is opened before the task starts, and onPostExecute closes it on every
    		// path.
    		final SQLiteDatabase db = mDbHelper.getWritableDatabase();
        new AsyncTask<Object, Object, Object>(){
       	 
            protected void onPreExecute() {
    super.onPreExecute();
                getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
            };
             
        protected void onPostExecute(Object result) {
        		// The fragment has no activity once the user has left the screen.
        		if (getSherlockActivity() == null) {
        			db.close();
        			return;
        		}
        		// json stays null when the request failed, because doInBackground only logs the
        		// exception. In that case nothing is shown and the progress spinner stops.
    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
        		if(json!=null){
        			Log.d("sss", json);
    super.onPostExecute(result);
    
    try {
    	

// A body that is not a JSON array throws here before anything is added; a non-object element
// throws inside the loop, after earlier items were already added and inserted, and the adapter is
// then not set.
JSONArray jsonarray = new JSONArray(json);
for(int i=0;i<jsonarray.length();i++){
// optString with a "" default turns missing keys into empty strings instead of exceptions.
ar.add(new ImageItem(jsonarray.getJSONObject(i).optString("id", ""), jsonarray.getJSONObject(i).optString("title", ""), jsonarray.getJSONObject(i).optString("image", ""), jsonarray.getJSONObject(i).optString("thumb", ""), jsonarray.getJSONObject(i).optString("desc", "")));


Log.d("sss","added");
ContentValues values=new ContentValues();
values.put("descr", jsonarray.getJSONObject(i).optString("desc", ""));
values.put("url", jsonarray.getJSONObject(i).optString("image", ""));
values.put("n_id",jsonarray.getJSONObject(i).optString("id", ""));
values.put("title",jsonarray.getJSONObject(i).optString("title", ""));
values.put("thumb",jsonarray.getJSONObject(i).optString("thumb", ""));
values.put("a_id",id);
// insert returns -1 instead of throwing when SQLite rejects a row, and that result is not checked.
db.insert("gallery", null,values);
	}
	
// The adapter is built once after the loop, so the grid shows the whole batch at once.
adapter = new GridViewAdapter(galleryfragment.this.getActivity(), R.layout.galleryitem, ar);
adapter.notifyDataSetChanged();
gridView.setAdapter(adapter);
((JayaramOfficial) getActivity().getApplication()).setImages(ar);


} catch (JSONException e) {
	e.printStackTrace();
}}
// Reached both when json is null and after parsing, so the handle opened before the task is
// released in either case.
db.close();
}; 
             
protected Object doInBackground(Object... params) {
	try {
		resp=http.execute(get);
		// EntityUtils.toString reads the whole body into memory, using the entity's charset or
		// ISO-8859-1 when none is given.
		json = EntityUtils.toString(resp.getEntity());
	} catch (ClientProtocolException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
				return null;
}}.execute(null,null,null);
		
	
        }
    	else{
    		try {
    			SQLiteDatabase db = mDbHelper.getReadableDatabase();
    			Log.d("sss", "sghah5rhah");
    			
    			// Only rows cached for this album are read, with the id bound as a selection
    			// argument and rows ordered by n_id.
    			Cursor c=db.query("gallery", new String[]{"descr","url","n_id","thumb","title","a_id"}, "a_id=?",new String[]{id} , null, null,"n_id ASC");
    			
    			ArrayList<ImageItem> ar2=new ArrayList<ImageItem>();
    			// An empty cursor skips the loop and leaves an empty grid.
    			while (c.moveToNext()) {

    				imageId=c.getString(c.getColumnIndex("n_id"));
    				description=c.getString(c.getColumnIndex("descr"));
    				thumbUrl=c.getString(c.getColumnIndex("thumb"));
    				imageUrl=c.getString(c.getColumnIndex("url"));
    				title=c.getString(c.getColumnIndex("title"));
    				
    		    	ar2.add(new ImageItem(imageId, title, imageUrl, thumbUrl, description));
    		    	Log.d("sss", imageId);
    		    }
        		// Cursor and database are closed before the adapter is set; the items already hold
        		// their own strings.
        		c.close();
    			db.close();
        		// This offline list is not passed to the application object; only the network path
        		// calls setImages.
        		adapter = new GridViewAdapter(galleryfragment.this.getActivity(), R.layout.galleryitem, ar2);
        		adapter.notifyDataSetChanged();
    			
				gridView.setAdapter(adapter);
			} catch (SQLiteException e) {
				
			}
    		
    		
    	}
		} catch (Exception e) {
			
		}
    }
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	}
}
