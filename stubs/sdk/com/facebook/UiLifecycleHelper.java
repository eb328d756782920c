/*
 * Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): registers the screen's
 * session callback while the screen is resumed. No Facebook app is here, so no dialog call is ever
 * pending and activity results need no handling.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		Session.callbacks.add(callback);
	}

	public void onPause() {
		Session.callbacks.remove(callback);
	}

	public void onDestroy() {
		Session.callbacks.remove(callback);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Ignored here; the SDK passes the result to the active session.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}
}
