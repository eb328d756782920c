/*
 * Activity that only shows the notificationact layout and has no other behaviour.
 */
package com.mirilio.jayaramofficial;

import android.app.Activity;
import android.os.Bundle;

public class notificationact extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationact);
	}
}
