/*
 * Shows a grid of photo albums. When a connection is available it fetches the list from a web
 * service, and otherwise it falls back to rows cached through AlbumDB. Online, an AsyncTask
 * downloads the JSON body off the UI thread into the shared json field. onPostExecute then parses
 * it on the UI thread, appends each album to albums and inserts the same values into the gallery
 * table for later offline use. Offline, that table is read in n_id order into a fresh list, and
 * both paths end by giving the grid a new AlbumGridViewAdapter.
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

import mirilio.jayaram.db.AlbumDB;
import mirilio.jayaram.db.FeedReaderContract.GalleryEntry;
import mirilio.jayaram.item.AlbumItem;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.jayaramofficial.Connect;
import com.mirilio.jayaramofficial.R;
import com.galrerex.adapter.AlbumGridViewAdapter;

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

public class albumfragment extends SherlockFragment {

    /**
     * Filled only by the online path, and replaced by an empty list each time the view is created.
     */
    ArrayList<AlbumItem> albums;
    ArrayList<AlbumItem> otherAlbums;
    private String[][] categoryItems;
     private String categories[];
     private String category1[];
     private String category2[];
    private GridView gridView;
    private AlbumGridViewAdapter customGridAdapter;
    Bundle savedState;
    HttpResponse resp;
    AlbumGridViewAdapter adapter;
    SharedPreferences preferences;
    SharedPreferences offlinePreferences;
    List<String> names;
    String albumId;
    String coverUrl;
    String albumTitle;
    String text2;
    String appName;
    String text3;
    /**
     * doInBackground writes this on a worker thread and onPostExecute reads it, which AsyncTask
     * orders after the background work; null means no body arrived.
     */
    String json = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
       

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.galleryfrag, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The spinner starts off, and onPreExecute turns it on only when a download begins.
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            albums = new ArrayList<AlbumItem>();

            gridView = (GridView) view.findViewById(R.id.gridView1);
          
            // Created for both paths, but only the branch taken opens a database from it.
            final AlbumDB mDbHelper = new AlbumDB(getActivity());
            final DefaultHttpClient http = new DefaultHttpClient();
            final HttpGet get = new HttpGet("http://apphost.example/albums.php?id=2");
            
            // The branch is chosen once per view creation: online both refreshes the cache and
            // shows the data, offline only shows the cache.
            if (Connect.isinternet(getActivity())) {
                // The database is opened here on the UI thread and onPostExecute closes it on
                // every path.
                final SQLiteDatabase db = mDbHelper.getWritableDatabase();
                new AsyncTask<Object, Object, Object>() {

                    @Override
                    protected void onPreExecute() {

                        super.onPreExecute();
                        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);

                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        // The fragment has no activity once the user has left the screen.
                        if (getSherlockActivity() == null) {
                            db.close();
                            return;
                        }
                        // json is still null when doInBackground caught an exception. In that case
                        // nothing is shown, and the progress spinner turned on in onPreExecute
                        // stops.
                        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
                        if (json != null) {
                            Log.d("sss", json);
                            super.onPostExecute(result);
                            try {
                                JSONArray jsonarray = new JSONArray(json);
                                // optString turns a missing key into an empty string, and the grid
                                // item and the cached row get the same id, name and coverpic. A
                                // non-object element throws JSONException, which skips the rest of
                                // the loop and the adapter setup, while rows already inserted stay
                                // stored.
                                for (int i = 0; i < jsonarray.length(); i++) {

                                    albums.add(new AlbumItem(jsonarray.getJSONObject(i).optString("id", "")
                                            ,jsonarray.getJSONObject(i).optString("name", "")
                                            , jsonarray.getJSONObject(i).optString("coverpic", "")));
                                    Log.d("sss", "added");
                                    final ContentValues values = new ContentValues();

                                    values.put(GalleryEntry.COLUMN_NAME_Imageurl,
                                            jsonarray.getJSONObject(i).optString("coverpic", ""));
                                    values.put(GalleryEntry.COLUMN_NAME_ID,
                                            jsonarray.getJSONObject(i).optString("id", ""));
                                    values.put(GalleryEntry.COLUMN_NAME_Title,
                                            jsonarray.getJSONObject(i).optString("name", ""));
                                    // insert reports a rejected row by returning -1 instead of
                                    // throwing, so one bad row does not stop the loop.
                                    db.insert(GalleryEntry.TABLE_NAME, null, values);
                                    

                                }

                                // Built once after the whole array is read, over the same albums
                                // list the loop filled.
                                adapter = new AlbumGridViewAdapter(getActivity(), R.layout.albumitem, albums);

                                adapter.notifyDataSetChanged();

                                gridView.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Also reached after a caught JSONException, since that catch sits inside
                        // this branch.
                        db.close();

                    }

                    @Override
                    protected Object doInBackground(Object... params) {
                        // Cleared first so that, when this request fails, a body left by an
                        // earlier run is not parsed again.
                        json = null;
                        try {
                            resp = http.execute(get);
                            // EntityUtils reads the whole body whatever the HTTP status, so an
                            // error response is handed to the JSON parser too.
                            json = EntityUtils.toString(resp.getEntity());

                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;

                    }
                }.execute(null, null, null);

            } else {
                try {
                    final SQLiteDatabase d = mDbHelper.getReadableDatabase();
                    Log.d("sss", "sghah5rhah");

                    // Only the three columns the online path writes are requested, sorted by n_id
                    // ascending, and an empty table gives an empty grid.
                    Cursor c = d.query(GalleryEntry.TABLE_NAME, new String[] { GalleryEntry.COLUMN_NAME_Imageurl,
                            GalleryEntry.COLUMN_NAME_ID, GalleryEntry.COLUMN_NAME_Title },
                            null, null, null, null, GalleryEntry.COLUMN_NAME_ID + " ASC");

                    ArrayList<AlbumItem> offlineAlbums = new ArrayList<AlbumItem>();
                    while (c.moveToNext()) {
                        // Columns are found by name, so the projection order does not matter.
                        albumId = c.getString(c.getColumnIndex(GalleryEntry.COLUMN_NAME_ID));
                        coverUrl = c.getString(c.getColumnIndex(GalleryEntry.COLUMN_NAME_Imageurl));
                        albumTitle = c.getString(c.getColumnIndex(GalleryEntry.COLUMN_NAME_Title));
                        offlineAlbums.add(new AlbumItem(albumId,albumTitle, coverUrl));
                        Log.d("sss", albumId);
                    }

                    // Cursor and database close before the adapter is built, because the items
                    // already hold the strings.
                    c.close();
                    d.close();
                    adapter = new AlbumGridViewAdapter(getActivity(), R.layout.albumitem, offlineAlbums);

                    adapter.notifyDataSetChanged();

                    gridView.setAdapter(adapter);

                } catch (SQLiteException e) {

                }

            }
        } catch (Exception e1) {

        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
