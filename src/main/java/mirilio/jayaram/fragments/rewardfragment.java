/*
 * Shows a list of reward activities for the user signed in with Facebook, lets the user complete
 * them by sharing or liking, and shows a dialog with their points and a rewards catalog. After the
 * login button fetches the user, onUserInfoFetched stores the id in preferences and registers the
 * user with the rewards server when the id has changed, then updateUI loads the activity list.
 * Tapping an incomplete row records activityId and position, then opens a share or like dialog. A
 * finished share (through dialogCallback or the web feed listener) or a successful like result
 * (through onActivityResult) posts inc_reward with that activityId and reloads the list. Every
 * lifecycle method forwards to uiHelper, which carries the Facebook session and the native dialog
 * results.
 */
package mirilio.jayaram.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import mirilio.jayaram.item.RewardItem;
import mirilio.jayaram.item.RewardlistItem;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.jayaramofficial.R;
import com.galrerex.adapter.RewardAdapter;
import com.galrerex.adapter.RewardListAdapter;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LikeView;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rewardfragment extends SherlockFragment {
	
	/**
	 * Marks a Facebook publish that is waiting on a permission grant; onSessionStateChange resets
	 * it to NONE when the grant is cancelled or refused.
	 */
	private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    /**
     * Created in onCreate with callback; onActivityResult passes it dialogCallback so results of
     * the native share dialog reach that callback.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * Set in onUserInfoFetched from the preference copy, then overwritten with the fetched id when
     * they differ; storeFacebookId persists this field.
     */
    String facebookId;
    /**
     * Written by the background step of each request in this class; each task reads the body from
     * it right after execute returns.
     */
    HttpResponse response;
   	/**
   	 * Replaced with a new client before each GET in updateUI and in the reward dialog; the
   	 * background step then executes on it.
   	 */
   	DefaultHttpClient httpClient;
   	ListView rewardList;
   	ListView dialogList;
   	/**
   	 * Activities from the last game_activities response. It stays null until the first response
   	 * arrives, and its indexes match the rows of rewardList, so position indexes it.
   	 */
   	ArrayList<RewardItem> rewards;
   	/**
   	 * Catalog entries for the reward dialog, rebuilt each time that dialog loads.
   	 */
   	ArrayList<RewardlistItem> rewardListItems;
    private PendingAction pendingAction = PendingAction.NONE;
    private static final String TAG = "RewardFragment";
    /**
     * Id of the activity row last tapped; it is sent as the activity part of every inc_reward
     * post, and set back to null after a like is credited.
     */
    String activityId;
    TextView banner;
    LoginButton loginButton;
    /**
     * Index of the row last tapped; onActivityResult uses it to check that the tapped activity is
     * a like.
     */
    int position;
    /**
     * Kept as a field so the web feed completion listener can close the share dialog once the
     * reward post has finished.
     */
    Dialog sharedDialog;
    Button rewardButton;
    /**
     * Receives the outcome of a native share dialog whose call was tracked by uiHelper; only a
     * completed post earns points.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        	// Errors are only logged, so a failed native share credits nothing.
        	Log.d("sss", String.format("Error: %s", error.toString()));
         
        }	

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        	Log.d("sss", "enter");
        	// The completion gesture tells a like from a post; a like through this path is only
        	// logged, and a post triggers the inc_reward request below.
        	if("like".equals(data.getString("com.facebook.platform.extra.COMPLETION_GESTURE"))) {
        		Log.d("sss", "liked");	
        	}
        	if("post".equals(data.getString("com.facebook.platform.extra.COMPLETION_GESTURE"))) {
        		Log.d("sss", "Success!");
				// A fresh client is built for this post; the uid part comes from the stored id, so
				// it is empty when no id has been stored yet.
				final DefaultHttpClient http = new DefaultHttpClient();
			    HttpPost httpPost = new HttpPost("http://rewards.example/users.php?action=inc_reward");
			    MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
			    mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			    mEntityBuilder.addPart("appid", new StringBody("2",ContentType.MULTIPART_FORM_DATA));
			    mEntityBuilder.addPart("uid", new StringBody(getFacebookId(getSherlockActivity()),ContentType.MULTIPART_FORM_DATA));
			    mEntityBuilder.addPart("activity", new StringBody(activityId,ContentType.MULTIPART_FORM_DATA));
			    httpPost.setEntity(mEntityBuilder.build());
			    // The post runs off the main thread; onPostExecute runs back on it and calls
			    // updateUI, so the list reloads and the completed state of each row comes from the
			    // server.
			    new AsyncTask<Object, Object, Object>() {
					String json;

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						
						// Concatenating with an empty string logs the text null when the request
						// failed and json was never set.
						Log.d("sss", json + "");
						updateUI();
			    		}

					@Override
					protected Object doInBackground(Object... params) {
						Log.d("sss", "hiii");
						try {
							// Network failures are caught and printed, leaving json null, and
							// onPostExecute still reloads the list.
							response = http.execute(httpPost);
							json = EntityUtils.toString(response.getEntity());
						} catch (ClientProtocolException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
							return null;
						}
				}.execute(null, null, null);
        	}
        }
    };
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("sss", "activity"+requestCode+resultCode);
		// The order of the checks matters: rewards must be non-null before get(position) runs, and
		// a null activityId means the like was already credited or no row was tapped.
		if (resultCode == Activity.RESULT_OK && rewards != null && activityId != null && rewards.get(position).getType().equals("like")) {
			final DefaultHttpClient http = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://rewards.example/users.php?action=inc_reward");
			MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
			mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			mEntityBuilder.addPart("appid", new StringBody(
					"2", ContentType.MULTIPART_FORM_DATA));
			mEntityBuilder.addPart("uid", new StringBody(
					getFacebookId(getSherlockActivity()),
					ContentType.MULTIPART_FORM_DATA));
			mEntityBuilder.addPart("activity", new StringBody(activityId,
					ContentType.MULTIPART_FORM_DATA));
			// credited once: a later activity result is no like of this activity
			activityId = null;
			httpPost.setEntity(mEntityBuilder.build());
			new AsyncTask<Object, Object, Object>() {
				String json;

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					Log.d("sss", json + "");
					updateUI();
				}

				@Override
				protected Object doInBackground(Object... params) {
					Log.d("sss", "hiii");
					try {
						response = http.execute(httpPost);
						json = EntityUtils.toString(response.getEntity());
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return null;
				}
			}.execute(null, null, null);

		}

		// Forwarded whatever the outcome above, so the helper can finish the session flow and
		// route native share results to dialogCallback.
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    // UiLifecycleHelper needs each lifecycle event (pause, destroy, save state) to keep the
	    // Facebook session in step with the fragment.
	    uiHelper.onPause();
	}
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        uiHelper.onDestroy();
	        
	    }
	 @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        uiHelper.onSaveInstanceState(outState);
	    }
	 /**
	  * Handles only a cancelled or refused permission request while an action is pending: it
	  * alerts the user, clears the action and hides the activity list; a token update is only
	  * logged.
	  */
	 private void onSessionStateChange(Session session, SessionState state, Exception exception) {
	        if (pendingAction != PendingAction.NONE &&
	                (exception instanceof FacebookOperationCanceledException ||
	                exception instanceof FacebookAuthorizationException)) {
	                new AlertDialog.Builder(getSherlockActivity())
	                    .setTitle(R.string.cancelled)
	                    .setMessage(R.string.permission_not_granted)
	                    .setPositiveButton(R.string.ok, null)
	                    .show();
	            pendingAction = PendingAction.NONE;
	            rewardList.setVisibility(View.GONE);
	        } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
	            Log.d("sss","pending");
	        }
	    }
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	  // With a null parent the inflated root takes no layout parameters from a container, and the
	  // fragment machinery attaches it.
	  return inflater.inflate(R.layout.rewardfragm, null);
	 }
		 /**
		  * Runs on every session change. It first passes the change to onSessionStateChange, then
		  * hides the login banner when the session opens, or hides the list and shows the banner
		  * when it closes.
		  */
		 private Session.StatusCallback callback = new Session.StatusCallback() {
		        @Override
		        public void call(Session session, SessionState state,
		                Exception exception) {
		            onSessionStateChange(session, state, exception);
		            
		            if (state.isOpened()) {
		            	Log.d("sss", "login");
		            	// The list itself is not shown here; updateUI shows it after the user info
		            	// has been fetched.
		            	banner.setVisibility(View.INVISIBLE);
		            }else if(state.isClosed()) {
		            	Log.d("sss", "logout");
		            	rewardList.setVisibility(View.INVISIBLE);
		            	banner.setVisibility(View.VISIBLE);
		            }
		        }
		    };
		 @Override
		  	public void onCreate(Bundle savedInstanceState) {
		  		super.onCreate(savedInstanceState);
		  		// The helper is tied to the status callback here, before any view exists; the
		  		// callback touches banner and rewardList, which onViewCreated assigns.
		  		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		        uiHelper.onCreate(savedInstanceState);
		  	}
		 @Override
		  	public void onResume() {
		  		super.onResume();
		  		Session session = Session.getActiveSession();
	        // Replays the current state of an opened or closed session into onSessionStateChange
	        // only, so the banner and list toggling in callback is not repeated on resume.
	        if (session != null &&
	                (session.isOpened() || session.isClosed()) ) {
	            onSessionStateChange(session, session.getState(), null);
	        }
	        uiHelper.onResume();
		  	}
		 
		 @Override
		  	public void onViewCreated(View view, Bundle savedInstanceState) {
		 	super.onViewCreated(view, savedInstanceState);
		 	// The reward button stays hidden until updateUI has shown the list for a signed-in
		 	// user.
		 	rewardList=(ListView)view.findViewById(R.id.listView1);
		 	getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		 	loginButton = (LoginButton) view.findViewById(R.id.authButton);		
		 	// Binding the button to this fragment sends the login activity result to this
		 	// fragment's onActivityResult, which forwards it to uiHelper.
		 	loginButton.setFragment(this);
		 	banner = (TextView)view.findViewById(R.id.textView1);
		 	rewardButton = (Button)view.findViewById(R.id.button1);
		 	rewardButton.setVisibility(View.GONE);
		 	// Asks for email so onUserInfoFetched can send it with the registration.
		 	loginButton.setReadPermissions(Arrays.asList("email"));  
		 	rewardButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens a full-width dialog and fills it with two chained requests: the user
					// details first, then the rewards catalog once those details have parsed.
					final Dialog dialog = new Dialog(getSherlockActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = (LayoutInflater) getSherlockActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View vi = inflater.inflate(R.layout.diareward, null);
					dialog.setContentView(vi);
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					// The window attributes are copied, widened to the screen and applied after
					// show(), the same way as for the share and like dialogs.
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					dialog.show();
					dialog.getWindow().setAttributes(lp);
					dialogList = (ListView)dialog.findViewById(R.id.listView1);
					final TextView name = (TextView)dialog.findViewById(R.id.textView1);
					final TextView point = (TextView)dialog.findViewById(R.id.textView2);
					  new AsyncTask<Object, Object, Object>(){
						String json;

						@Override
						protected void onPostExecute(Object result) {
							super.onPostExecute(result);
							// When the details request failed, json is null and the dialog stays
							// with its layout text and an empty list.
							if(json != null) {
								Log.d("sss", json);
							   	JSONObject jsonobj = null;
								try {
									jsonobj = new JSONObject(json);
								} catch (JSONException e) {
									e.printStackTrace();
									// Malformed details end the handler here, so the catalog
									// request never starts.
									return;
								}
							    // optString yields an empty string for a missing key, so a reply
							    // without a name shows just the greeting.
							    name.setText("Hai "+jsonobj.optString("name"));
							    point.setText("You have "+jsonobj.optString("points")+" points");
								httpClient=new DefaultHttpClient();
								// Runs only after the user details parsed, and reuses the shared
								// client field for the catalog GET.
								final HttpGet httpGet=new HttpGet("http://rewards.example/game_rewards.php?appid=2");
								rewardListItems = new ArrayList<RewardlistItem>();
								new AsyncTask<Object, Object, Object>() {
									String json;

									@Override
									protected void onPostExecute(Object result) {
										super.onPostExecute(result);
									   	try {
											// the fragment has no activity once the user has left the screen
											if(json != null && getSherlockActivity() != null){
											JSONObject jsonobj = new JSONObject(json);
											JSONArray jsonarray = jsonobj.optJSONArray("data");
											// Each element of data becomes one catalog item, with
											// any missing field read as an empty string.
											for(int i=0;i<jsonarray.length();i++)
										   		rewardListItems.add(new RewardlistItem(jsonarray.getJSONObject(i).optString("id", ""),
										   				jsonarray.getJSONObject(i).optString("limited", ""),
										   				jsonarray.getJSONObject(i).optString("stock_left", ""),
										   				jsonarray.getJSONObject(i).optString("title", ""),
										   				jsonarray.getJSONObject(i).optString("desc", ""),
										   				jsonarray.getJSONObject(i).optString("image", ""),
										   				jsonarray.getJSONObject(i).optString("points_required", "")));
												// The adapter is set once, after the whole array has
												// been read, so a JSONException partway through
												// leaves the list without an adapter.
												RewardListAdapter rewardListAdapter = new RewardListAdapter(getSherlockActivity(), rewardListItems);
										    	dialogList.setAdapter(rewardListAdapter);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
										}

									@Override
									protected Object doInBackground(Object... params) {
										try {
											response=httpClient.execute(httpGet);
											json=EntityUtils.toString(response.getEntity());
										} catch (ClientProtocolException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										return null;
									}
						 	  }.execute(null,null, null);					
					  }}

					@Override
					protected Object doInBackground(Object... params) {
							httpClient=new DefaultHttpClient();
							// The details are looked up by the stored id, appended to the query as
							// it is.
							HttpGet httpGet=new HttpGet("http://rewards.example/users.php?action=user_det&appid=2&uid="+getFacebookId(getSherlockActivity()));
							try {
								response=httpClient.execute(httpGet);
								json=EntityUtils.toString(response.getEntity());
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}
				}.execute(null, null, null);							
							}
			});
		 	// Fires after the login button fetches the user; a null user (signed out) only hides
		 	// the banner.
		 	loginButton
	        .setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
	          @SuppressLint("NewApi")
	@Override
	          public void onUserInfoFetched(GraphUser user) {
	        	  banner.setVisibility(View.INVISIBLE);
	            if (user != null) {
	            	Log.d("sss", "email: "+user.asMap().get("email"));
	            	// Email is absent from the map when the permission was not granted, so an
	            	// empty string is sent instead.
	            	String email = user.asMap().get("email") == null ? "" : user.asMap().get("email").toString();
	            	String name = user.getName();
	            	String id = user.getId();
	    			final DefaultHttpClient http = new DefaultHttpClient();
	    		    HttpPost httpPost = new HttpPost("http://rewards.example/users.php?action=user_register");
	    		    MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
	    		    mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
	    		    mEntityBuilder.addPart("appid", new StringBody("2",ContentType.MULTIPART_FORM_DATA));
	    		    mEntityBuilder.addPart("fbid", new StringBody(id,ContentType.MULTIPART_FORM_DATA));
	    		    mEntityBuilder.addPart("email", new StringBody(email,ContentType.MULTIPART_FORM_DATA));
	    		    mEntityBuilder.addPart("name", new StringBody(name,ContentType.MULTIPART_FORM_DATA));
	    		    httpPost.setEntity(mEntityBuilder.build());
	    		    // Registration runs only when the fetched id differs from the stored one.
	    		    // Example: on first login the stored value is empty, the fetched id is 123, so
	    		    // 123 is stored, the user is registered and the list loads; a later login with
	    		    // the same id goes straight to updateUI.
	    		    facebookId = getFacebookId(getSherlockActivity().getApplicationContext());
	            	if(!facebookId.equals(id)) {
	            		// The field is set before storeFacebookId because that method writes this
	            		// field to preferences.
	            		facebookId = id;
	            		storeFacebookId(getSherlockActivity(), facebookId);
	            		new AsyncTask<Object, Object, Object>() {
	            			String json;
	            			
	            			@Override
	            			protected void onPostExecute(Object result) {
	            				super.onPostExecute(result);
	            				
	            				// The list loads only after the registration request has ended,
	            				// whether it succeeded or failed.
	            				updateUI();
	            				Log.d("sss", json + "");
	            		    	}

	            			@Override
	            			protected Object doInBackground(Object... params) {
	    							try {
	    								response = http.execute(httpPost);
	    								json = EntityUtils.toString(response.getEntity());
	    							} catch (ClientProtocolException e1) {
	    								e1.printStackTrace();
	    							} catch (IOException e1) {
	    								e1.printStackTrace();
	    							}
	    								return null;
	    							}
	            	    	}.execute(null, null, null);
	            	}
	            	else {
	            		updateUI();
	            	}
	            }
	          }
	      });
		  };
		  /**
		   * Shows the list and the reward button, then loads the user's activities and rebuilds
		   * the list. It returns at once if the fragment has no activity.
		   */
		  void updateUI() {
			  // The fragment has no activity once the user has left the screen.
			  if (getSherlockActivity() == null) {
				  return;
			  }
			  banner.setVisibility(View.INVISIBLE);
			  Log.d("sss", "UI");
			  rewardList.setVisibility(View.VISIBLE);
			  rewardButton.setVisibility(View.VISIBLE);
			  httpClient=new DefaultHttpClient();
			  // The uid comes from preferences, so the list reflects the id that onUserInfoFetched
			  // stored.
			  final HttpGet httpGet=new HttpGet("http://rewards.example/game_activities.php?appid=2&uid="+getFacebookId(getSherlockActivity()));
			  new AsyncTask<Object, Object, Object>() {
				    String json;
				    
					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						// The response can arrive after the user has left the screen, when there
						// is no activity left to update.
						if (getSherlockActivity() == null) {
							return;
						}
						getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
						// Nothing to show when the request failed
						if (json == null) {
							return;
						}
						// A new list replaces the old one before parsing, so if parsing fails the
						// field holds an empty list while the adapter keeps the previous rows.
						rewards = new ArrayList<RewardItem>();
						Log.d("sss", json);
				    	JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(json);
							// getJSONArray throws when data is missing, which skips to the catch
							// below without setting a new adapter.
							JSONArray  jsonarray = jsonObject.getJSONArray("data");
					    for(int i=0;i<jsonarray.length();i++) 
				    		rewards.add(new RewardItem(jsonarray.getJSONObject(i).optString("id", ""),jsonarray.getJSONObject(i).optString("title", ""), jsonarray.getJSONObject(i).optString("desc", "") , jsonarray.getJSONObject(i).optString("image", ""), jsonarray.getJSONObject(i).optString("points", ""), jsonarray.getJSONObject(i).optString("type", ""), jsonarray.getJSONObject(i).optString("link", ""), jsonarray.getJSONObject(i).optString("completed", ""), jsonarray.getJSONObject(i).optString("share_title", ""), jsonarray.getJSONObject(i).optString("share_caption", ""), jsonarray.getJSONObject(i).optString("share_desc", "")));
					    RewardAdapter adapter = new RewardAdapter(getSherlockActivity(), rewards);
					    rewardList.setAdapter(adapter);
					    // Blocking focus on the rows' children lets a tap on a row reach the item
					    // click listener.
					    rewardList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
					  	rewardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> av, View v,final int position, long id) {
									// Both are recorded for every tap, even on completed rows,
									// because the later reward post and like check read these
									// fields rather than the tapped row.
									activityId = rewards.get(position).getId();
									rewardfragment.this.position = position;
									// Only rows whose completed field is exactly the string 0 open
									// a dialog; any other value ignores the tap.
									if(rewards.get(position).getComplete().equals("0")) {
										Log.d("sss", "clicked");	
										if(rewards.get(position).getType().equals("share")) {
											sharedDialog = new Dialog(getSherlockActivity());
											sharedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											LayoutInflater inflater = (LayoutInflater) getSherlockActivity()
													.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
											View vi = inflater.inflate(R.layout.diashare, null);
											sharedDialog.setContentView(vi);
											WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
									    	lp.copyFrom(sharedDialog.getWindow().getAttributes());
									    	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
									    	TextView description = (TextView)sharedDialog.findViewById(R.id.textView1);
									    	// Example: a description of Share the page with 10
									    	// points shows as Share the page, then a new line with
									    	// Get 10 Points.
									    	description.setText(rewards.get(position).getDesc()+"\n Get "+rewards.get(position).getPoints()+" Points");
									    	sharedDialog.show();
									    	sharedDialog.getWindow().setAttributes(lp);
									    	Button shareButton = (Button)sharedDialog.findViewById(R.id.button1);
									    	shareButton.setOnClickListener(new View.OnClickListener() {
											   
											    @Override
											   	public void onClick(View v) {
										    		Log.d("sss","clicked");
										    		// The native share dialog is used when available;
										    		// its result comes back through onActivityResult to
										    		// uiHelper and then to dialogCallback.
										    		if (FacebookDialog.canPresentShareDialog(getActivity(),
											   				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
											   			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(getActivity())
											    				.setName(rewards.get(position).getSharetitle())
											    				.setCaption(rewards.get(position).getShareCaption())
											    				.setDescription(rewards.get(position).getShareDesc())
											    				.setLink(rewards.get(position).getLink())
											    				.setPicture(rewards.get(position).getImage())
											    				.build();
											    		// Tracking the pending call lets uiHelper match the
											    		// later activity result to this dialog before the
											    		// custom dialog is closed.
											    		uiHelper.trackPendingDialogCall(shareDialog.present());
											    		sharedDialog.dismiss();
											   		}
											    	else {
											    		// No native share dialog available: fall back to the web feed dialog
											    		Bundle params = new Bundle();
											    		params.putString("name", rewards.get(position).getSharetitle());
											    		params.putString("caption", rewards.get(position).getShareCaption());
											    		params.putString("description", rewards.get(position).getShareDesc());
											    		params.putString("link", rewards.get(position).getLink());
											    		params.putString("picture", rewards.get(position).getImage());
											    		WebDialog feedDialog = (
											    				new WebDialog.FeedDialogBuilder(getActivity(),
											    						Session.getActiveSession(),
											    						params))
											    				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

											    					@Override
											    					public void onComplete(Bundle values,
											    							FacebookException error) {
											    						// A share counts only when there is no error and a
											    						// post id came back; a missing post id is reported
											    						// as a cancel.
											    						if (error == null) {
											    							final String postId = values.getString("post_id");
											    							if (postId != null) {
											    								Toast.makeText(getActivity(),
											    										"Shared",
											    										Toast.LENGTH_SHORT).show();
											    								Log.d("sss","Success!");
											    								final DefaultHttpClient http = new DefaultHttpClient();
											    								HttpPost httpPost = new HttpPost("http://rewards.example/users.php?action=inc_reward");
											    								MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
											    								mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
											    								mEntityBuilder.addPart("appid", new StringBody("2",ContentType.MULTIPART_FORM_DATA));
											    								mEntityBuilder.addPart("uid", new StringBody(getFacebookId(getSherlockActivity()),ContentType.MULTIPART_FORM_DATA));
											    								// The activity part is the activityId field at the
											    								// time the share completes.
											    								mEntityBuilder.addPart("activity", new StringBody(activityId,ContentType.MULTIPART_FORM_DATA));
											    								httpPost.setEntity(mEntityBuilder.build());
											    								new AsyncTask<Object, Object, Object>() {
											    									String json;

											    									@Override
											    									protected void onPostExecute(Object result) {
											    										super.onPostExecute(result);

											    										Log.d("sss",json + "");
											    										// The custom dialog stays open until the reward post
											    										// finishes, then closes and the list reloads.
											    										sharedDialog.dismiss();
											    										updateUI();
											    									}

											    									@Override
											    									protected Object doInBackground(Object... params) {

											    										Log.d("sss", "hiii");
											    										try {
											    											response = http.execute(httpPost);
											    											json = EntityUtils.toString(response.getEntity());
											    										} catch (ClientProtocolException e1) {
											    											e1.printStackTrace();
											    										} catch (IOException e1) {
											    											e1.printStackTrace();
											    										}
											    										return null;
											    									}
											    								}.execute(null, null, null);
											    							} else {
											    								Toast.makeText(getActivity().getApplicationContext(), 
											    										"Publish cancelled",
											    										Toast.LENGTH_SHORT).show();
											    							}

											    						} else if (error instanceof FacebookOperationCanceledException) {
											    							Toast.makeText(getActivity().getApplicationContext(), 
											    									"Publish cancelled",
											    									Toast.LENGTH_SHORT).show();
											    						} else {
											    							Toast.makeText(getActivity().getApplicationContext(),
											    									"Error posting story",
											    									Toast.LENGTH_SHORT).show();
											    						}
											    					}
											    				}).build();
											    		feedDialog.show();

											   		}
									
											    		}
											   			});
											   		}
											    		
											   		else if(rewards.get(position).getType().equals("like")) {
											   			final Dialog dialog = new Dialog(getSherlockActivity());
											   			
														dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
														LayoutInflater inflater = (LayoutInflater) getSherlockActivity()
																.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
														View vi = inflater.inflate(R.layout.dialike, null);
														dialog.setContentView(vi);
												    	
														TextView description = (TextView)dialog.findViewById(R.id.textView1);
												    	description.setText(rewards.get(position).getDesc()+"\n Get "+rewards.get(position).getPoints()+" Points");
												    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
												    	lp.copyFrom(dialog.getWindow().getAttributes());
												    	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
												    	LikeView likeView = (LikeView) dialog.findViewById(R.id.like_view);
												    	likeView.setObjectId(rewards.get(position).getLink());
												    	likeView.setForegroundColor(Color.BLUE);
												    	// The dialog is given the hosting activity as its
												    	// owner.
												    	dialog.setOwnerActivity(getSherlockActivity());
												    	dialog.show();
												    	dialog.getWindow().setAttributes(lp);
												    
								    		
															}
														}
										
						
							    }
								});
				
						
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					// The spinner turns on here and off in onPostExecute once the activity list
					// request ends.
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// onPreExecute runs on the calling thread before the request starts;
						// updateUI has already checked that the activity exists.
						getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
					}
					@Override
					protected Object doInBackground(Object... params) {
						try {
							response=httpClient.execute(httpGet);
							json=EntityUtils.toString(response.getEntity());
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}
		 	  }.execute(null,null, null);
			  
		  }
		 /**
		  * Saves the facebookId field under the key fid in the activity's default preferences and
		  * commits at once, so a read right after returns the new id.
		  */
		 private void storeFacebookId(Context context, String regId) {
			 Log.i(TAG, "start");
			 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
			 SharedPreferences.Editor editor = prefs.edit();
			 editor.putString("fid", facebookId);
			 editor.commit();
		 }
		 	   
		   /**
		    * Gets the Facebook id stored in the default shared preferences.
		    *
		    * @return the stored id, or an empty string if none has been stored.
		    */
		 @SuppressLint("NewApi")
		 private String getFacebookId(Context context) {
			 // Every uid sent to the server comes from here, so requests made before any id is
			 // stored carry an empty uid.
			 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
			 String registrationId = prefs.getString("fid", "");
			 if (registrationId.isEmpty()) {
				 Log.i(TAG, registrationId+"Registration not found.");
	            	return "";
	            }
	            return registrationId;
		 }
}
