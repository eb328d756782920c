/*
 * Stand-in for Google Play services' push registration (an outside service that cannot be had
 * here): register hands out a fresh registration id for this device.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/**
	 * Ignores the sender ids and never throws, unlike Play services.
	 */
	public String register(String... senderIds) throws IOException {
		return "APA91-" + UUID.randomUUID();
	}
}
