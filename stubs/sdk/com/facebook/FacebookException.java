/* Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): its base exception. */
package com.facebook;

public class FacebookException extends RuntimeException {

	/**
	 * Only the message constructor here; the SDK has more.
	 */
	public FacebookException(String message) {
		super(message);
	}
}
