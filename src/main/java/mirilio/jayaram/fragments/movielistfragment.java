/*
 * Shows a paged list of movies in a ListView over a decoded splash background, loading from the
 * network when Connect.isinternet returns true and otherwise from the "movie" SQLite table.
 * Online, onViewCreated starts an AsyncTask for the first page (pid=0); its onPostExecute parses
 * the JSON held in the shared json field, appends MovieItems to ar, caches each one, and sets an
 * adapter wrapping ar. A scroll listener calls fetch() when the last row comes into view, and
 * fetch requests the next page from the last item's id, appends to the same ar, and only notifies
 * the adapter. ar, json and preLast are shared by all of these, and fetch needs ar to be
 * non-empty.
 */
package mirilio.jayaram.fragments;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import mirilio.jayaram.db.MovieDB;
import mirilio.jayaram.item.MovieItem;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.jayaramofficial.Connect;
import com.mirilio.jayaramofficial.R;
import com.galrerex.adapter.MoviewMyAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class movielistfragment extends SherlockFragment{
	/**
	 * Wraps ar itself, so rows appended by fetch appear after notifyDataSetChanged without a new
	 * adapter.
	 */
	MoviewMyAdapter adapter;

	/**
	 * ar is the list the adapter shows; fetch reads its last element to build the next request.
	 */
	ArrayList<MovieItem> ar,ar1;
	int firstVisible;

	private String[] categories;
	private String[] category1;
	private String[] category2;
	private String[][] categoryItems;
	String movieId,title,link,imageUrl,year,director,actors;
	ListView list;

	SharedPreferences off;
	HttpResponse resp;
	/**
	 * json carries the response from doInBackground to onPostExecute for both the first-page task
	 * and the fetch task.
	 */
	String results= null, json;
	SharedPreferences m;
	/**
	 * Holds the nextLast value that last triggered a load; it starts at 0.
	 */
	int preLast;
	 Bundle bn;
	 
	 // Decodes the resource, retrying with a larger sample size on out-of-memory
	 private Bitmap getBitmapSafely(Resources res, int resId, int sampleSize) {
		    // Each OutOfMemoryError retries with a sample size one larger, for example 1, then 2,
		    // then 3. The decoder rounds a sample size that is not a power of two down to one that
		    // is, so 3 decodes like 2.
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // Requests a purgeable bitmap whose pixel memory the system may reclaim.
		    options.inPurgeable = true;
		    options.inSampleSize = sampleSize;

		    Bitmap bitmap;
		    try {
		        bitmap = BitmapFactory.decodeResource(res, resId, options);
		    } catch (OutOfMemoryError oom) {
		        Log.w("ImageView", "OOM with sampleSize " + sampleSize, oom);
		        // Requests a garbage collection before the retry so memory freed since the failure
		        // can be reused.
		        System.gc();
		        bitmap = getBitmapSafely(res, resId, sampleSize + 1);
		    }
		    
		    // decodeResource returns null when the resource cannot be decoded.
		    return bitmap;
		}
	 
	 @Override
	public void onPause() {
		 super.onPause();
		 // A task may still be running when the screen is left, so the spinner is stopped here as
		 // well.
		 getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
	}
	 
	 
	 /**
	  * Precondition: ar is not empty, since ar.get(ar.size()-1) throws on an empty list, and the
	  * last id must parse as an int.
	  */
	 void fetch(){

		
			 MovieDB mDbHelper=new MovieDB(getActivity());
	    	// Opened before the task starts and closed at the end of onPostExecute, including the
	    	// early return.
	    	final SQLiteDatabase db = mDbHelper.getWritableDatabase();
	   
		 DefaultHttpClient http=new DefaultHttpClient();
		 Log.d("sss", "id :"+ar.get(ar.size()-1).getId());
				 int pid=Integer.parseInt(ar.get(ar.size()-1).getId());
				 // The last item's id minus 2 becomes pid; a last id of "40" requests
				 // movies.php?id=2&pid=38.
				 pid=pid-2;
				 HttpGet	get=new HttpGet("http://api.example/movies.php?id=2&pid="+pid);
			 
	        new AsyncTask<Object, Object, Object>(){
	          
	        	 
	                protected void onPreExecute() {
	        super.onPreExecute();
	                    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
	                };
	                 
	            protected void onPostExecute(Object result) {
	            		// This runs before the null check, so a failed request is logged as "null".
	            		Log.d("sss", json + "");
	        super.onPostExecute(result);
	        // The fragment has no activity once the user has left the screen.
	        if (getSherlockActivity() == null) {
	        	db.close();
	        	return;
	        }
	        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
	        
	        try {
	        	
	        	if(json!=null){
	        	JSONArray jsonarray = new JSONArray(json);
	        	for(int i=0;i<jsonarray.length();i++){
	        		// Appends to the list the current adapter already wraps, so the adapter is
	        		// only notified below.
	        		ar.add(new MovieItem(jsonarray.getJSONObject(i).optString("id", ""), jsonarray.getJSONObject(i).optString("title", ""), jsonarray.getJSONObject(i).optString("link", ""), jsonarray.getJSONObject(i).optString("director", ""), jsonarray.getJSONObject(i).optString("image", ""), jsonarray.getJSONObject(i).optString("actors", ""), jsonarray.getJSONObject(i).optString("year", "")));
	        	
	        	

		        		Log.d("sss","added");
		        		ContentValues values=new ContentValues();
		        		values.put("descr", jsonarray.getJSONObject(i).optString("title", ""));
		        		values.put("url", jsonarray.getJSONObject(i).optString("image", ""));
		        		// Integer.parseInt throws NumberFormatException for a missing or
		        		// non-numeric id, and the JSONException handler below does not catch it.
		        		values.put("m_id",Integer.parseInt(jsonarray.getJSONObject(i).optString("id", "")));
		        		values.put("year",jsonarray.getJSONObject(i).optString("year", ""));
		        		values.put("link",jsonarray.getJSONObject(i).optString("link", ""));
		        		// The column name "drector" must match the one read back in the offline
		        		// query.
		        		values.put("drector",jsonarray.getJSONObject(i).optString("director", ""));
		        		values.put("actors",jsonarray.getJSONObject(i).optString("actors", ""));

		        		
						db.insert("movie", null,values);
	        		}

// Notifying the existing adapter redraws the list without replacing it, so the scroll position is
// kept.
adapter.notifyDataSetChanged();
	}
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
	        db.close();
	            }
		
				
	protected Object doInBackground(Object... params) {
		// Cleared on every fetch so a failed request leaves json null instead of parsing and
		// appending the previous page again.
		json = null;
		try {
			resp=http.execute(get);
			json = EntityUtils.toString(resp.getEntity());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
					return null;
	}}.execute(null,null,null);
	}
	 
	public movielistfragment() {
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

	
		View rootView = inflater.inflate(R.layout.moviefrag, null);
	
		return rootView;
	}
    
    /** 
     * This is the function where the view has already
     * been created hence we can now perform other
     * operations like adding listners etc
     */
    public void  onViewCreated(	View view, Bundle savedInstanceState){
    	super.onViewCreated(view, savedInstanceState);
    	try {
    
    	// Starts at full resolution; getBitmapSafely raises the sample size only if decoding runs
    	// out of memory.
    	Bitmap bitmap = getBitmapSafely(getResources(), R.drawable.splash, 1);
    	RelativeLayout lin=(RelativeLayout) view.findViewById(R.id.linearmovie);
    	Drawable ob = new BitmapDrawable(getResources(), bitmap);
    	lin.setBackgroundDrawable(ob);
    
    	MovieDB mDbHelper=new MovieDB(getActivity());
    	
    	getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		DefaultHttpClient http=new DefaultHttpClient();
		
		list = (ListView) view.findViewById(R.id.listView1);

		// The first page always uses pid=0.
		HttpGet get=new HttpGet("http://api.example/movies.php?id=2&pid=0");
		ar=new ArrayList<MovieItem>();
	
	    if(Connect.isinternet(getActivity()))
        {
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
	        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
        			// With a null json no adapter is set.
        			if(json!=null){
	        		
	        		Log.d("sss", json);
	        super.onPostExecute(result);
	        
	        try {
	       
	        	JSONArray jsonarray = new JSONArray(json);
	        	for(int i=0;i<jsonarray.length();i++){
	        		ar.add(new MovieItem(jsonarray.getJSONObject(i).optString("id", ""), jsonarray.getJSONObject(i).optString("title", ""), jsonarray.getJSONObject(i).optString("link", ""), jsonarray.getJSONObject(i).optString("director", ""), jsonarray.getJSONObject(i).optString("image", ""), jsonarray.getJSONObject(i).optString("actors", ""), jsonarray.getJSONObject(i).optString("year", "")));
	        	
	        	

		        		Log.d("sss","added");
		        		ContentValues values=new ContentValues();
		        		values.put("descr", jsonarray.getJSONObject(i).optString("title", ""));
		        		values.put("url", jsonarray.getJSONObject(i).optString("image", ""));
		        		values.put("m_id",Integer.parseInt(jsonarray.getJSONObject(i).optString("id", "")));
		        		values.put("year",jsonarray.getJSONObject(i).optString("year", ""));
		        		values.put("link",jsonarray.getJSONObject(i).optString("link", ""));
		        		values.put("drector",jsonarray.getJSONObject(i).optString("director", ""));
		        		values.put("actors",jsonarray.getJSONObject(i).optString("actors", ""));

		        		
						db.insert("movie", null,values);
	        	}
			// The adapter wraps ar rather than a copy, which later fetch calls depend on.
			adapter = new MoviewMyAdapter(movielistfragment.this.getActivity(),ar);

			list.setAdapter(adapter);

	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
	            }
	            db.close();
	            };
	             
	    protected Object doInBackground(Object... params) {
	    	try {
				resp=http.execute(get);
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
	    	
	    			// Opened outside the inner try, so a failure here reaches the outer handler
	    			// and the scroll listener below is never registered.
	    			SQLiteDatabase db = mDbHelper.getReadableDatabase();
	    			
	    			try {
	    				// Reads every cached movie without a filter, ordered by m_id, which is
	    				// stored as an int.
	    				Cursor c=db.query("movie", new String[]{"descr","url","m_id","link","year","actors","drector"}, null, null, null, null,"m_id ASC");
					
	    				ArrayList<MovieItem> ar2=new ArrayList<MovieItem>();
	    				while (c.moveToNext()) {

	    					// m_id is read as an int and turned back into a string so fetch can
	    					// parse it as the last id.
	    					movieId=""+c.getInt(c.getColumnIndex("m_id"));
	    					title=c.getString(c.getColumnIndex("descr"));
	    					link=c.getString(c.getColumnIndex("link"));
	    					imageUrl=c.getString(c.getColumnIndex("url"));
				    		year=c.getString(c.getColumnIndex("year"));
				    		director=c.getString(c.getColumnIndex("drector"));
				    		actors=c.getString(c.getColumnIndex("actors"));
				    		

	    			    	ar2.add(new MovieItem(movieId,title, link, director, imageUrl, actors, year));
	    			    	Log.d("sss", movieId);
	    			    }
	    				c.close();
	    				db.close();
	    				// The offline adapter wraps ar2, which becomes ar, so a fetch() after coming
	    				// back online goes on from the last cached movie.
	    				ar=ar2;
	    				adapter = new MoviewMyAdapter(getSherlockActivity(),ar2);

						list.setAdapter(adapter);
	    			} catch (SQLiteException e) {
	    			}
	    			
    		
      		
	    }
	    // Registered on both paths, so reaching the bottom can start a fetch whether the first
	    // page came from the network or the cache.
	    list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			
			
	    	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
	
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	firstVisible=firstVisibleItem;
	
	// Load more movies once the last item comes into view
	int nextLast = firstVisibleItem + visibleItemCount;
	// With 5 first, 6 visible and 11 total, nextLast is 11, so a load starts and preLast becomes
	// 11, which stops repeat callbacks at the same bottom until the total grows. An empty list
	// gives 0 == 0 == preLast, so fetch never runs on an empty ar.
	if( nextLast == totalItemCount && !(preLast==nextLast))
	{
	 Log.d("sss", "Last");
	 // preLast changes even when offline, so that bottom position will not trigger a fetch later
	 // unless the item count changes.
	 preLast=nextLast;
	 if(Connect.isinternet(getActivity()))
		 
			{fetch();}


	}
	
	}
	});
		} catch (Exception e) {

		}
   }
    
	/**
	 * Only calls the superclass method.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

 }
}
