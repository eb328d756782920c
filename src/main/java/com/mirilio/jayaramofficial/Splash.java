/*
 * Shows a splash screen while it downloads the latest feed into the local feeds table and,
 * alongside that, registers the device for push messages. onCreate first reads any stored
 * registration id. When none is stored and the network is up, registerInBackground gets one from
 * Google Cloud Messaging, saves it to the default shared preferences and posts it to the server.
 * Also when online, httpfetchasync downloads a JSON array, inserts one row per element and then
 * opens MainActivity. Offline, a handler opens MainActivity after a fixed delay. Each path ends by
 * finishing this activity, so back does not return to the splash.
 */
package com.mirilio.jayaramofficial;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import mirilio.jayaram.db.feeddb;
import mirilio.jayaram.item.Item;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class Splash extends SherlockActivity {

	ProgressBar prog;
	/**
	 * Offline splash delay in milliseconds, passed to postDelayed; 2000 means two seconds.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	DefaultHttpClient http;
	ArrayList<Item> items;
	GoogleCloudMessaging gcm;
	/**
	 * Set by whichever background request ran last; both the feed fetch and the registration post
	 * write it.
	 */
	HttpResponse resp;
	String id;
	/**
	 * Registration id held between steps: onCreate loads it from preferences (the empty string
	 * when absent), the registration task overwrites it, and its post-execute step stores and
	 * sends it.
	 */
	String regid;
	httpfetchasync fetch;
	/**
	 * Response body of the feed request, written on the background thread and read in
	 * onPostExecute; it stays null when the request throws, which makes the parse step skip.
	 */
	String json;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	String TAG = "sss";

	@Override
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splashscreen);
		prog = (ProgressBar) findViewById(R.id.progressBar1);
		this.getSupportActionBar().hide();
		gcm = GoogleCloudMessaging.getInstance(this);
		regid = getRegistrationId(getApplicationContext());

		// An empty id means none was stored, so registration is attempted; without a network it is
		// left for a later launch.
		if (regid.isEmpty()) {
			Log.i(TAG, "noooo");
			if(Connect.isinternet(getApplicationContext()))
			{
			registerInBackground();
			}
		}
		items = new ArrayList<Item>();
		
		// Connectivity is checked again here, so the feed fetch does not depend on whether
		// registration started.
		if(Connect.isinternet(getApplicationContext()))
		{
			fetch = new httpfetchasync();
			fetch.execute(null, null, null);
		}
		else{
			// without a connection, show the splash screen for a fixed time
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// This method will be executed once the timer is over
					// Start your app main activity
					Intent mainIntent = new Intent(Splash.this,MainActivity.class);
					Splash.this.startActivity(mainIntent);

					// close this activity
					Splash.this.finish();
				}
			}, SPLASH_DISPLAY_LENGTH);
		}

	}

	/**
	 * Field initialisers run when the task is constructed in onCreate, on the main thread, so the
	 * database is already open for writing before execute; onPostExecute closes it.
	 */
	public class httpfetchasync extends AsyncTask<Object, Object, Object> {

		final HttpGet get = new HttpGet(
				"http://feeds.example/feed.php?id=2&p=0");
		feeddb mDbHelper = new feeddb(getApplicationContext());
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			prog.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Object result) {

			// The navigation below runs whether or not the download or the parse succeeded, so a
			// failed fetch still reaches MainActivity with whatever rows were already stored.
			prog.setVisibility(View.INVISIBLE);
			
			if (json != null) {
				Log.d("sss", json);
				super.onPostExecute(result);

				try {
					JSONArray jsonarray = new JSONArray(json);

					// Each element becomes one row; if an element fails to parse, rows inserted
					// for earlier elements stay in the table. Missing text fields become empty
					// strings and missing sizes become "0".
					for (int i = 0; i < jsonarray.length(); i++) {

						
						ContentValues values = new ContentValues();
						values.put("descr", jsonarray.getJSONObject(i)
								.optString("desc", ""));
						values.put("url", jsonarray.getJSONObject(i)
								.optString("image", ""));
						// A missing or non-numeric id throws NumberFormatException, which ends the
						// parse like a JSONException does.
						values.put("n_id", Integer.parseInt(jsonarray
								.getJSONObject(i).optString("id", "")));
						values.put("date", jsonarray.getJSONObject(i)
								.optString("date", ""));
						values.put("link", jsonarray.getJSONObject(i)
								.optString("link", ""));
						values.put("image_width", jsonarray.getJSONObject(i)
								.optString("image_width", "0"));
						values.put("image_height", jsonarray.getJSONObject(i)
								.optString("image_height", "0"));
						db.insert("feeds", null, values);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
			} 
			db.close();
				Intent mainIntent = new Intent(Splash.this,MainActivity.class);
				Splash.this.startActivity(mainIntent);
				// close this activity
				Splash.this.finish();
		
			
		}

		@Override
		protected Object doInBackground(Object... params) {

			try {

				// Connect and read timeouts are both 10000 ms, so a stalled server ends the
				// request after about ten seconds per phase instead of holding the splash screen.
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);
				// A local client that shadows the http field, built with the timeouts above.
				DefaultHttpClient http = new DefaultHttpClient(httpParameters);

				resp = http.execute(get);
				json = EntityUtils.toString(resp.getEntity());

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	// saving registration id in preferences for future use
	private void storeRegistrationId(Context context, String regId) {
		Log.i(TAG, "start");

		// Written under key "id", the same key getRegistrationId reads; commit writes
		// synchronously before returning.
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("id", regId);
		editor.commit();

	}

	// get the registration id by reading the stored preference
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// An absent key yields the empty string, which onCreate treats as not registered.
		String registrationId = prefs.getString("id", "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, registrationId + "Registration not found.");
			return "";
		}
		return registrationId;
	}

	private void registerInBackground() {

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(Splash.this);

		new AsyncTask<Object, Object, Object>() {

			ProgressDialog Asycdialog = new ProgressDialog(Splash.this);

			protected void onPreExecute() {
				Asycdialog.setMessage("Connecting to server");
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Runs on the main thread after registration; if every attempt failed, regid still
				// holds the empty string from onCreate, and that value is stored and posted.
				storeRegistrationId(getApplicationContext(), regid);

				// The second task posts the id to the server as multipart form fields
				// registration_id and appid; the reply is only logged.
				new AsyncTask<Object, Object, Object>() {
					String json;

					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						Log.d("sss", json + "");

					}

					@Override
					protected Object doInBackground(Object... params) {

						MultipartEntityBuilder builder = MultipartEntityBuilder
								.create();
						builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
						builder.addPart("registration_id", new StringBody(regid,
								ContentType.MULTIPART_FORM_DATA));
						builder.addPart("appid", new StringBody("2",
								ContentType.MULTIPART_FORM_DATA));

						http = new DefaultHttpClient();
						final HttpPost post = new HttpPost(
								"http://feeds.example/push_register.php");

						try {
							post.setEntity(builder.build());
							resp = http.execute(post);
							json = EntityUtils.toString(resp.getEntity());

						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						return null;
					}

				}.execute(null, null, null);

			}

			@Override
			protected Object doInBackground(Object... params) {

				Log.i(TAG, "1");

				// gcm is normally set in onCreate; this covers the case where it is null.
				if (gcm == null) {
					Log.i(TAG, "2");
					gcm = GoogleCloudMessaging.getInstance(getBaseContext());

				}
				Log.i(TAG, "3");
				int retry = 0;
				
				// retry registration up to 60 times, one second apart
				while (retry < 60) {
					try {

						regid = gcm.register(SENDER_ID);

					} catch (IOException ex) {

						Log.d("sss", ex.getMessage());

						// After an IOException the loop sleeps one second and tries again, so 60
						// failures take about a minute plus the time of each register call; a
						// success breaks out at once.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						retry++;
						continue;
					}
					break;
				}
				
				Log.i(TAG, regid + "");

				Log.i(TAG, "123");

				return null;
			}
		}.execute(null, null, null);

	}
}
