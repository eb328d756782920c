/* Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): the user cancelled. */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
