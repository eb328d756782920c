/*
 * Shows the list of awards. When online it loads them from a web service, and when offline it
 * reads them from the database opened through AwardDB. Online, an AsyncTask fetches the JSON body
 * in the background into the json field. onPostExecute then builds an AwardItem for each element,
 * writes its name, movie, id and year into that database's gallery table, and sets an AwardAdapter
 * on the list. Offline, the stored rows are read back in n_id order and shown the same way.
 */
package mirilio.jayaram.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import mirilio.jayaram.db.AwardDB;
import mirilio.jayaram.db.FeedReaderContract.AwardEntry;
import mirilio.jayaram.db.FeedReaderContract.GalleryEntry;
import mirilio.jayaram.item.AwardItem;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.jayaramofficial.Connect;
import com.mirilio.jayaramofficial.R;
import com.galrerex.adapter.AwardAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class awardfragment extends SherlockFragment {
    /**
     * Filled by the online path and passed to the adapter, and reset to an empty list each time
     * the view is created.
     */
    ArrayList<AwardItem> awards;
    ListView awardList;
    HttpResponse resp;
    /**
     * Set by doInBackground from the response body and read in onPostExecute, it stays null until
     * a download on this fragment succeeds.
     */
    String json;
    /**
     * Scratch fields overwritten for every cursor row in the offline loop.
     */
    String awardId;
    String description;
    String movie;
    String year;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.awardslayout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            awards = new ArrayList<AwardItem>();
            // The spinner stays off unless onPreExecute starts it for a download.
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            awardList = (ListView) view.findViewById(R.id.listView1);
            final DefaultHttpClient http = new DefaultHttpClient();
            final AwardDB mDbHelper = new AwardDB(getActivity());
            final HttpGet get = new HttpGet("http://apphost.example/awards.php?id=2");
            if (Connect.isinternet(getActivity())) {
                // Opened on the UI thread before the task starts, and closed in onPostExecute on
                // each of its three exit paths.
                final SQLiteDatabase db = mDbHelper.getWritableDatabase();
                new AsyncTask<Object, Object, Object>() {

                    @Override
                    protected void onPostExecute(Object result) {

                        super.onPostExecute(result);
                        // The fragment has no activity once the user has left the screen.
                        if (getSherlockActivity() == null) {
                            db.close();
                            return;
                        }
                        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
                        // Nothing to parse when the download failed
                        if (json == null) {
                            db.close();
                            return;
                        }
                        try {
                            JSONArray jsonarr = new JSONArray(json);
                            // optString turns a missing key into an empty string. AwardItem
                            // receives id, name, year and movie in that order, while the row
                            // stores the name under COLUMN_NAME_Text.
                            for (int i = 0; i < jsonarr.length(); i++) {
                                awards.add(new AwardItem(jsonarr.getJSONObject(i).optString("id", ""), jsonarr
                                        .getJSONObject(i).optString("name", ""), jsonarr.getJSONObject(i).optString(
                                        "year", ""), jsonarr.getJSONObject(i).optString("movie", "")));
                                final ContentValues values = new ContentValues();

                                values.put(AwardEntry.COLUMN_NAME_Text, jsonarr.getJSONObject(i).optString("name", ""));
                                values.put(AwardEntry.COLUMN_NAME_Movie, jsonarr.getJSONObject(i).optString("movie", ""));
                                values.put(AwardEntry.COLUMN_NAME_ID, jsonarr.getJSONObject(i).optString("id", ""));
                                values.put(AwardEntry.COLUMN_NAME_year, jsonarr.getJSONObject(i).optString("year", ""));
                                // AwardEntry.TABLE_NAME is "gallery", the table of AwardDB's own
                                // file.
                                db.insert(AwardEntry.TABLE_NAME, null, values);

                            }
                            // Created only after the loop, so a JSONException partway through
                            // skips the adapter while rows inserted earlier remain in the table.
                            AwardAdapter adap = new AwardAdapter(getSherlockActivity(), awards);

                            awardList.setAdapter(adap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Also reached after a caught JSONException.
                        db.close();

                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);

                    }

                    @Override
                    protected Object doInBackground(Object... params) {
                        // A ClientProtocolException or IOException is printed and swallowed,
                        // leaving json unchanged. The task's return value goes unused, because
                        // onPostExecute works from the field.
                        try {
                            resp = http.execute(get);
                            // The whole body is read as a string whatever the HTTP status.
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
                    // A readable database is opened just for this read and closed right after the
                    // cursor.
                    final SQLiteDatabase d = mDbHelper.getReadableDatabase();
                    Log.d("sss", "sghah5rhah");

                    // Reads from GalleryEntry.TABLE_NAME, which is the same "gallery" table the
                    // online path writes to.
                    Cursor c = d
                            .query(GalleryEntry.TABLE_NAME, new String[] { AwardEntry.COLUMN_NAME_Text,
                                    AwardEntry.COLUMN_NAME_Movie, AwardEntry.COLUMN_NAME_ID,
                                    AwardEntry.COLUMN_NAME_year }, null, null, null, null, AwardEntry.COLUMN_NAME_ID
                                    + " ASC");

                    // Items are built with the same argument order as the online path (id, name,
                    // year, movie), so both lists look alike in the adapter.
                    ArrayList<AwardItem> offlineAwards = new ArrayList<AwardItem>();
                    while (c.moveToNext()) {
                        // getColumnIndex finds each column by name, so the projection order does
                        // not matter.
                        awardId = c.getString(c.getColumnIndex(AwardEntry.COLUMN_NAME_ID));
                        description = c.getString(c.getColumnIndex(AwardEntry.COLUMN_NAME_Text));
                        movie = c.getString(c.getColumnIndex(AwardEntry.COLUMN_NAME_Movie));
                        year = c.getString(c.getColumnIndex(AwardEntry.COLUMN_NAME_year));
                        offlineAwards.add(new AwardItem(awardId, description, year, movie));

                        Log.d("sss", awardId);
                    }

                    // Cursor and database close before the adapter is built, since the items
                    // already hold the strings.
                    c.close();
                    d.close();
                    AwardAdapter adap = new AwardAdapter(getActivity(), offlineAwards);

                    awardList.setAdapter(adap);

                } catch (SQLiteException e) {

                }
            }

        } catch (Exception e1) {

        }
    }
}
