/* Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): sign-in failed. */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
